package com.ww.ethiopiantv;

import android.view.View;

import androidx.appcompat.app.b_2;

/**
 * Dismisses only the dialog it was built with.
 */
public final class ClosePopupListener implements View.OnClickListener{
    public final b_2 dialog;

    public ClosePopupListener(b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) { dialog.dismiss(); }
}

/*
 * Click listener that dismisses the dialog it was given; TvFragment.showPopup attaches it to the
 * popup's close icon only when the popup can be closed.
 */
package com.ww.ethiopiantv;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ClosePopupListener implements View.OnClickListener{
    public final AlertDialog dialog;

    public ClosePopupListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) { dialog.dismiss(); }
}

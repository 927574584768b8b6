package com.ww.ethiopiantv;

import android.view.View;

import androidx.appcompat.app.b_2;

/**
 * Dismisses the dialog it was built with; the popup's close icon uses it.
 */
public final class DismissClickListener implements View.OnClickListener {

            public final b_2 dialog;

            public DismissClickListener(b_2 q) {
                this.dialog = q;
            }

            @Override
            public final void onClick(View view) {
                this.dialog.dismiss();
            }
}

/*
 * Closes the AlertDialog it was given whenever the clicked view is tapped; showPopup attaches one
 * to the popup's close icon when the popup is dismissable.
 */
package com.ww.ethiopiantv;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {

            public final AlertDialog dialog;

            public DismissClickListener(AlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public final void onClick(View view) {
                this.dialog.dismiss();
            }
}

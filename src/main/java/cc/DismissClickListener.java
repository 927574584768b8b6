package cc;

import android.view.View;

/**
 * Closes the given dialog on click and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.b_2 dialog;

    public DismissClickListener(androidx.appcompat.app.b_2 alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

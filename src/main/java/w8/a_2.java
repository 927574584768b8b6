package w8;

import android.content.DialogInterface;
import android.view.View;

import cc.TrackSelectionDialog;

/**
 * The track dialog's OK button: applies the pages' choices through the confirm listener, then
 * closes the dialog.
 */
public final class a_2 implements View.OnClickListener {
    public final Object q;
    public final int r;

    public a_2(Object dialog, int lambdaId) {
        this.q = dialog;
        this.r = lambdaId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TrackSelectionDialog dialog = (TrackSelectionDialog) q;
        dialog.confirmListener.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}

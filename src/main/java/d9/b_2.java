package d9;

import android.view.View;

import cc.TrackSelectionDialog;

/**
 * The track dialog's Cancel button: closes the dialog without applying anything.
 */
public final class b_2 implements View.OnClickListener {
    public final Object q;
    public final int r;

    public b_2(Object dialog, int lambdaId) {
        this.q = dialog;
        this.r = lambdaId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((TrackSelectionDialog) q).dismiss();
    }
}

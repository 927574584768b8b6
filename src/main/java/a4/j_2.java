package a4;

import cc.TrackSelectionDialog;

import f4.h1;

/**
 * The track dialog's listener: gives the new parameters to the player. TrackSelectionConfirmListener
 * reaches the player through r directly.
 */
public final class j_2 implements TrackSelectionDialog.TrackDialogListener {
    public final Object r;
    public final int q;

    public j_2(Object player, int lambdaId) {
        this.r = player;
        this.q = lambdaId;
    }

    public final void a(b6.k_2 parameters) {
        ((h1) r).a0(parameters);
    }
}

package cc;

import f4.h1;

/**
 * The track dialog's listener: holds the player that TrackSelectionConfirmListener gives the new
 * parameters to.
 */
public final class PlayerTrackListener implements TrackSelectionDialog.TrackDialogListener {
    public final h1 player;

    public PlayerTrackListener(h1 player) {
        this.player = player;
    }
}

/*
 * Applies the choices held by a TrackSelectionDialog's pages. It starts from b() on the current
 * parameters and, for each of the three track types, calls g with the page's isChecked, then c,
 * then a once for each of the page's overrides. The built parameters are passed to a0 on the
 * player held by the PlayerTrackListener.
 */
package cc;

import android.content.DialogInterface;

import h5.k0_2;

import java.util.Collections;

public final class TrackSelectionConfirmListener implements DialogInterface.OnClickListener {
    public final b6.k_2 parameters;
    public final TrackSelectionDialog pageHost;
    public final TrackSelectionDialog.TrackDialogListener listener;

    public TrackSelectionConfirmListener(b6.k_2 parameters, TrackSelectionDialog pageHost, TrackSelectionDialog.TrackDialogListener listener) {
        this.parameters = parameters;
        this.pageHost = pageHost;
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        b6.k_2.a_2 builder = parameters.b();
        for (int t = 0; t < TrackSelectionDialog.TRACK_TYPES.size(); t++) {
            int trackType = TrackSelectionDialog.TRACK_TYPES.get(t);
            TrackSelectionDialog.TrackPageFragment page = pageHost.pageByType.get(trackType);
            // A type that has no page gets false and no overrides.
            builder.g(trackType, page != null && page.isChecked);
            builder.c(trackType);
            for (b6.j_2 override : (page == null ? Collections.<k0_2, b6.j_2>emptyMap() : page.overrides).values()) {
                builder.a(override);
            }
        }
        // listener must be a PlayerTrackListener, or the cast on the next line throws.
        b6.k_2 newParameters = builder.b();
        ((PlayerTrackListener) listener).player.a0(newParameters);
    }
}

package cc;

import android.content.DialogInterface;

import f4.h1;

import java.util.Collections;
import java.util.Iterator;

/**
 * When OK is pressed, builds new parameters from every page and hands them on through the
 * listener.
 */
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
        b6.k_2 parameters = this.parameters;
        TrackSelectionDialog pageHost = this.pageHost;
        TrackSelectionDialog.TrackDialogListener listener = this.listener;
        b6.k_2.a_2 builder = parameters.b();
        // Every type in TRACK_TYPES is rewritten, even one with no page. A missing page counts as
        // unchecked and adds no overrides.
        for (int i2 = 0; i2 < TrackSelectionDialog.TRACK_TYPES.size(); i2++) {
            int i3 = TrackSelectionDialog.TRACK_TYPES.get(i2);
            TrackSelectionDialog.TrackPageFragment trackPageFragment = pageHost.pageByType.get(i3);
            // isChecked came from parameters.P in newInstance, so the same flag is written back
            // for this type.
            builder.g(i3, trackPageFragment != null && trackPageFragment.isChecked);
            builder.c(i3);
            TrackSelectionDialog.TrackPageFragment trackPageFragment2 = pageHost.pageByType.get(i3);
            for (Iterator iterator = (trackPageFragment2 == null ? Collections.emptyMap() : trackPageFragment2.overrides).values().iterator(); iterator.hasNext();) {
                b6.j_2 override = (b6.j_2) iterator.next();
                builder.a(override);
            }
        }
        b6.k_2 newParameters = builder.b();
        ((h1) ((a4.j_2) listener).r).a0(newParameters);
    }
}

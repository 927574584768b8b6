package media;

import android.content.DialogInterface;

import com.ww.ethiopiantv.VideoStream;

/**
 * Lets the track button open a new dialog once this one is gone.
 */
public final class TrackDialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoStream activity;

    public TrackDialogDismissListener(VideoStream activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        activity.trackDialogShown = false;
    }
}

// Stand-in for ExoPlayer's DefaultTrackSelector; the engine keeps the parameters itself.
package selection;

import android.content.Context;

public class TrackChooser {
    public TrackChooser(Context context) {
    }
}

// Stand-in for the ExoPlayer.Builder lambda that supplies the track selector.
package playback;

import selection.TrackChooser;

public class TrackChooserSupplier {
    public final TrackChooser chooser;

    public TrackChooserSupplier(TrackChooser chooser, int lambdaId) {
        this.chooser = chooser;
    }
}

// Stand-in for ExoPlayer's ExoPlayer.Builder under readable names.
package playback;

import android.content.Context;

public class PlayerBuilder extends f4.s_2 {
    public boolean built;
    public SourceFactorySupplier sourceFactorySupplier;
    public TrackChooserSupplier trackChooserSupplier;

    public PlayerBuilder(Context context) {
        super(context);
    }
}

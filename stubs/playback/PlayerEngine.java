// Stand-in for ExoPlayer's ExoPlayerImpl under readable names: the f4.b0_2 engine.
package playback;

import java.util.List;

public class PlayerEngine extends f4.b0_2 {
    public PlayerEngine(PlayerBuilder builder, Object wrappingPlayer) {
        // wrappingPlayer is ignored; ExoPlayerImpl passes it to listeners.
        super(builder);
    }

    public void setMediaItems(List<? extends MediaEntry> items) {
        Y(items);
    }

    public void prepare() {
        d();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        h(playWhenReady);
    }

    public void stop() {
        j0();
    }

    public TrackInfo currentTracks() {
        return s();
    }
}

// Stand-in for ExoPlayer's PlaybackException under a readable name; f4.e1_2 extends it.
package playback;

public class PlaybackError extends Exception {
    public PlaybackError(Throwable cause) {
        super(cause);
    }
}

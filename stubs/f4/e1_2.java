// Stand-in for ExoPlayer's PlaybackException.
package f4;

public class e1_2 extends playback.PlaybackError {
    public e1_2(Throwable cause) {
        super(cause);
    }
}

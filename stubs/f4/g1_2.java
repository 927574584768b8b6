// Stand-in for ExoPlayer's PlaybackParameters (a parameter type only).
package f4;

public class g1_2 extends playback.PlaybackParams {
}

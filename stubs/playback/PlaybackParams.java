// Stand-in for ExoPlayer's PlaybackParameters under a readable name (a parameter type only).
package playback;

public class PlaybackParams {
}

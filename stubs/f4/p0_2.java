// Stand-in for ExoPlayer's MediaMetadata (a parameter type only).
package f4;

public class p0_2 extends playback.MediaDetails {
}

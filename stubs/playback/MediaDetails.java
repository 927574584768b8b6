// Stand-in for ExoPlayer's MediaMetadata under a readable name (a parameter type only).
package playback;

public class MediaDetails {
}

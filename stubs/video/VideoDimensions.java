// Stand-in for ExoPlayer's VideoSize under a readable name (a parameter type only).
package video;

public class VideoDimensions {
}

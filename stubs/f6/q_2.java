// Stand-in for ExoPlayer's VideoSize (a parameter type only).
package f6;

public class q_2 extends video.VideoDimensions {
}

// Stand-in for ExoPlayer's Format: what a playlist variant tells about a track.
package f4;

public class i0_2 {
    public final int width;
    /** height */
    public final int H;
    public final int bitrate;

    public i0_2(int width, int height, int bitrate) {
        this.width = width;
        this.H = height;
        this.bitrate = bitrate;
    }
}

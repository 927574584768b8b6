// Stand-in for ExoPlayer's TrackGroup: tracks of one type offering the same content.
package h5;

import f4.i0_2;

public class k0_2 extends playback.TrackInfo.TrackGroup {
    /** type */
    public final int s;
    public final i0_2[] formats;

    public k0_2(int type, i0_2... formats) {
        super(type);
        this.s = type;
        this.formats = formats;
    }
}

// Stand-in for ExoPlayer's Tracks (the same thing as playback.TrackInfo).
package f4;

import com.google.common.collect.ImmutableList;

public class v1_2 extends playback.TrackInfo {
    /** groups */
    public final ImmutableList<a_2> q;

    public v1_2(ImmutableList<a_2> groups) {
        super(groups);
        q = groups;
    }

    /** Tracks.Group */
    public static class a_2 extends playback.TrackInfo.Group {
        /** mediaTrackGroup */
        public final h5.k0_2 r;

        public a_2(h5.k0_2 group) {
            super(group);
            r = group;
        }
    }
}

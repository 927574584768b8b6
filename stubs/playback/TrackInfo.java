// Stand-in for ExoPlayer's Tracks under readable names; f4.v1_2 extends it.
package playback;

import com.google.common.collect.ImmutableList;

public class TrackInfo {
    public final ImmutableList<Group> groups;

    @SuppressWarnings("unchecked")
    public TrackInfo(ImmutableList<? extends Group> groups) {
        this.groups = (ImmutableList<Group>) groups;
    }

    public static class Group {
        public final TrackGroup trackGroup;

        public Group(TrackGroup trackGroup) {
            this.trackGroup = trackGroup;
        }
    }

    /** TrackGroup; h5.k0_2 extends it. */
    public static class TrackGroup {
        public final int type;

        public TrackGroup(int type) {
            this.type = type;
        }
    }
}

// Stand-in for ExoPlayer's Tracks under readable names; f4.v1_2 extends it.
package playback;

import collect.FixedList;

public class TrackInfo {
    public final FixedList<Group> groups;

    @SuppressWarnings("unchecked")
    public TrackInfo(FixedList<? extends Group> groups) {
        this.groups = (FixedList<Group>) groups;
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

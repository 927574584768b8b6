// Stand-in for ExoPlayer's TrackSelectionOverride: the tracks picked in one group.
package b6;

import h5.k0_2;

import java.util.List;

public class j_2 {
    public final k0_2 group;
    public final List<Integer> tracks;

    public j_2(k0_2 group, List<Integer> tracks) {
        this.group = group;
        this.tracks = List.copyOf(tracks);
    }

    @Override
    public boolean equals(Object o) {
        // Groups match by identity in this stub, unlike ExoPlayer, which compares them with
        // equals.
        return o instanceof j_2 && group == ((j_2) o).group && tracks.equals(((j_2) o).tracks);
    }

    @Override
    public int hashCode() {
        return group.hashCode() * 31 + tracks.hashCode();
    }
}

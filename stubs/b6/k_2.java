// Stand-in for ExoPlayer's TrackSelectionParameters (the same thing as selection.TrackChoiceParams).
package b6;

import com.google.common.collect.ImmutableMap;

import h5.k0_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class k_2 extends selection.TrackChoiceParams {
    /** disabledTrackTypes */
    public final Set<Integer> P;
    /** overrides */
    public final ImmutableMap<k0_2, j_2> O;

    /** Nothing disabled, no overrides. */
    public k_2() {
        this(new HashSet<>(), new LinkedHashMap<>());
    }

    k_2(Set<Integer> disabled, Map<k0_2, j_2> overrides) {
        P = Collections.unmodifiableSet(disabled);
        O = ImmutableMap.copyOf(overrides);
    }

    /** buildUpon */
    public a_2 b() {
        return new a_2(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof k_2 && P.equals(((k_2) o).P) && O.equals(((k_2) o).O);
    }

    @Override
    public int hashCode() {
        return P.hashCode() * 31 + O.hashCode();
    }

    /** TrackSelectionParameters.Builder */
    public static class a_2 {
        private final Set<Integer> disabled;
        private final Map<k0_2, j_2> overrides;

        a_2(k_2 from) {
            disabled = new HashSet<>(from.P);
            overrides = new LinkedHashMap<>(from.O);
        }

        /** setTrackTypeDisabled */
        public a_2 g(int trackType, boolean isDisabled) {
            if (isDisabled) {
                disabled.add(trackType);
            } else {
                disabled.remove(trackType);
            }
            return this;
        }

        /** clearOverridesOfType */
        public a_2 c(int trackType) {
            overrides.keySet().removeIf(group -> group.s == trackType);
            return this;
        }

        /** addOverride: one override per group */
        public a_2 a(j_2 override) {
            overrides.put(override.group, override);
            return this;
        }

        /** build */
        public k_2 b() {
            return new k_2(disabled, overrides);
        }
    }
}

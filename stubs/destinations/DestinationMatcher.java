// Stand-in for AndroidX NavigationUI's destination matcher: is a destination, or a graph holding it,
// one of the given ids?
package destinations;

import navigation.NavigationDestination;

import java.util.Set;

public class DestinationMatcher {
    public static boolean matchDestinations(NavigationDestination destination, Set<Integer> destinationIds) {
        for (NavigationDestination d = destination; d != null; d = d.parent) {
            if (destinationIds.contains(d.id)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for AndroidX NavigationUI's destination matcher: is a destination, or a graph holding it,
// one of the given ids?
package destinations;

import android.view.Menu;

import navigation.NavigationDestination;

import java.util.Collections;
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

    /** The id of the last menu item that matches the destination, or 0 when none does. */
    public static int matchingItem(Menu menu, NavigationDestination destination) {
        int itemId = 0;
        for (int i = 0; i < menu.size(); i++) {
            int id = menu.getItem(i).getItemId();
            if (matchDestinations(destination, Collections.singleton(id))) {
                itemId = id;
            }
        }
        return itemId;
    }
}

// Stand-in for AndroidX Navigation's NavDestination: one <fragment> destination of a navigation graph.
package navigation;

import android.os.Bundle;

public class NavigationDestination {
    public int id;
    public NavigationGraph parent;
    public CharSequence label;
    /** Fragment class shown for this destination (android:name). */
    public String className;

    /** The graph declares no default arguments, so this is a copy of the given ones. */
    public Bundle addInDefaultArgs(Bundle args) {
        Bundle result = new Bundle();
        if (args != null) {
            result.putAll(args);
        }
        return result;
    }

    /** A deep link that matched a destination, with the arguments taken from it. */
    public static class DeepLinkMatch {
        public NavigationDestination destination;
        public Bundle matchingArgs;

        public DeepLinkMatch(NavigationDestination destination, Bundle matchingArgs) {
            this.destination = destination;
            this.matchingArgs = matchingArgs;
        }
    }
}

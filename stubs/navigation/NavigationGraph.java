// Stand-in for AndroidX Navigation's NavGraph: the <navigation> root and its destinations.
package navigation;

import java.util.ArrayList;
import java.util.List;

public class NavigationGraph extends NavigationDestination {
    public int startDestinationId;
    public final List<NavigationDestination> nodes = new ArrayList<>();

    public void setStartDestination(int startDestinationId) {
        this.startDestinationId = startDestinationId;
    }

    public void addDestination(NavigationDestination destination) {
        destination.parent = this;
        nodes.add(destination);
    }

    /** The destination of this graph with this id, or null. */
    public NavigationDestination findNode(int nodeId) {
        for (NavigationDestination node : nodes) {
            if (node.id == nodeId) {
                return node;
            }
        }
        return null;
    }

    /** The graph XML read by NavigationInflater holds no deep links, so nothing matches. */
    public NavigationDestination.DeepLinkMatch matchDeepLink(DeepLinkRequest request) {
        return null;
    }

    public static class Companion {
        /** The destination a graph shows first. */
        public static NavigationDestination findStartDestination(NavigationGraph graph) {
            return graph.findNode(graph.startDestinationId);
        }
    }
}

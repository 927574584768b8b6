// Stand-in for AndroidX Navigation's NavController: shows the graph's destinations as fragments in
// the activity's nav host container (through the activity's FragmentManager) and keeps a back stack.
package navigation;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class NavigationController {
    /** Told about the destination shown, once when added (if there is one) and on every change. */
    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavigationController controller, NavigationDestination destination, Bundle arguments);
    }

    public static final String KEY_DEEP_LINK_IDS = "android-support-nav:controller:deepLinkIds";

    public Activity activity;
    public NavigationGraph graph;
    /** Set once the launch intent's deep link ids have built the back stack. */
    public boolean deepLinkHandled;

    private final int containerId;
    /** Shown destinations, oldest first; the last one is current. */
    private final List<NavigationDestination> backStack = new ArrayList<>();
    /** The fragment made for each back stack entry (null until that entry is shown). */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<OnDestinationChangedListener> listeners = new ArrayList<>();

    public NavigationController(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        // Back goes to the previous destination while there is one.
        ((e.h_2) activity).addBackHandler(this::popBackStack);
    }

    public NavigationInflater getNavInflater() {
        return new NavigationInflater(activity);
    }

    public NavigationGraph getGraph() {
        return graph;
    }

    /**
     * Replaces the back stack with the graph's start destination and shows it. The first graph of
     * an activity launched with deep link ids (see DeepLinkBuilder) shows those destinations instead.
     */
    public void setGraph(NavigationGraph graph, Bundle startArgs) {
        this.graph = graph;
        backStack.clear();
        fragments.clear();
        Bundle extras = activity.getIntent().getExtras();
        int[] deepLinkIds = extras != null ? extras.getIntArray(KEY_DEEP_LINK_IDS) : null;
        if (!deepLinkHandled && deepLinkIds != null) {
            deepLinkHandled = true;
            for (int id : deepLinkIds) {
                push(resolve(id));
            }
        } else {
            push(NavigationGraph.Companion.findStartDestination(graph));
        }
        showCurrent();
    }

    /**
     * Shows a destination of the graph the way the bottom bar and the drawer ask for it: the back
     * stack first goes back to the start destination, and the destination already shown stays.
     */
    public void navigate(int destinationId) {
        NavigationDestination destination = resolve(destinationId);
        NavigationDestination start = NavigationGraph.Companion.findStartDestination(graph);
        if (destination == getCurrentDestination()) {
            return;
        }
        int startIndex = backStack.lastIndexOf(start);
        while (startIndex >= 0 && backStack.size() > startIndex + 1) {
            backStack.remove(backStack.size() - 1);
            fragments.remove(fragments.size() - 1);
        }
        if (destination != getCurrentDestination()) {
            push(destination);
        }
        showCurrent();
    }

    /** Goes back to the previous destination; false when only one is left. */
    public boolean popBackStack() {
        if (backStack.size() <= 1) {
            return false;
        }
        backStack.remove(backStack.size() - 1);
        fragments.remove(fragments.size() - 1);
        showCurrent();
        return true;
    }

    public NavigationDestination getCurrentDestination() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    public int getBackStackDestinationCount() {
        return backStack.size();
    }

    /** The destination with this id: the given one itself, or one of its graph (its parent's). */
    public NavigationDestination findDestination(NavigationDestination destination, int destinationId) {
        if (destination.id == destinationId) {
            return destination;
        }
        NavigationGraph owner = destination instanceof NavigationGraph
                ? (NavigationGraph) destination : destination.parent;
        return owner.findNode(destinationId);
    }

    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
        if (!backStack.isEmpty()) {
            listener.onDestinationChanged(this, getCurrentDestination(), null);
        }
    }

    /** The destination shown for an id of the graph: a graph id stands for its start destination. */
    private NavigationDestination resolve(int destinationId) {
        NavigationDestination destination = findDestination(graph, destinationId);
        if (destination instanceof NavigationGraph) {
            destination = NavigationGraph.Companion.findStartDestination((NavigationGraph) destination);
        }
        return destination;
    }

    private void push(NavigationDestination destination) {
        backStack.add(destination);
        fragments.add(null);
    }

    /** Shows the current entry's fragment in the container, then tells the listeners. */
    private void showCurrent() {
        int last = backStack.size() - 1;
        NavigationDestination destination = backStack.get(last);
        Fragment fragment = fragments.get(last);
        if (fragment == null) {
            try {
                fragment = (Fragment) Class.forName(destination.className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("cannot create " + destination.className, ex);
            }
            fragments.set(last, fragment);
        }
        ((e.h_2) activity).E().replace(containerId, fragment);
        for (OnDestinationChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDestinationChanged(this, destination, null);
        }
    }
}

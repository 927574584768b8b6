// Stand-in for AndroidX Navigation's NavDeepLinkBuilder: an intent that relaunches the activity in a
// new task showing the given destinations (their ids go in the extras, read by setGraph).
package navigation;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkBuilder {
    /** One destination of the new back stack, with its arguments. */
    public static class PendingDestination {
        public final int destinationId;
        public final Bundle arguments;

        public PendingDestination(int destinationId, Bundle arguments) {
            this.destinationId = destinationId;
            this.arguments = arguments;
        }
    }

    public final NavigationController controller;
    public final Intent intent;
    public NavigationGraph graph;
    public final List<PendingDestination> destinations = new ArrayList<>();

    public DeepLinkBuilder(NavigationController controller) {
        this.controller = controller;
        this.graph = controller.graph;
        this.intent = new Intent(controller.activity, controller.activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** Writes the destinations' ids and arguments into the intent. */
    public void fillInIntent() {
        int[] ids = new int[destinations.size()];
        ArrayList<Bundle> args = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = destinations.get(i).destinationId;
            args.add(destinations.get(i).arguments);
        }
        intent.putExtra(NavigationController.KEY_DEEP_LINK_IDS, ids);
        intent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", args);
    }

    public TaskStackBuilder createTaskStackBuilder() {
        return TaskStackBuilder.create(controller.activity).addNextIntent(new Intent(intent));
    }
}

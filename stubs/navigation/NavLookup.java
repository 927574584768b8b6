// Stand-in for AndroidX Navigation's Navigation.findNavController(activity, id): the controller of
// the activity's nav host, a FrameLayout with id nav_host_fragment_content_main.
package navigation;

import android.app.Activity;
import android.view.View;

public class NavLookup {
    /** The same controller each time for one activity: it is kept as the container's tag. */
    public static NavigationController findController(Activity activity) {
        int containerId = activity.getResources().getIdentifier("nav_host_fragment_content_main", "id",
                activity.getPackageName());
        View container = activity.findViewById(containerId);
        NavigationController controller = (NavigationController) container.getTag();
        if (controller == null) {
            controller = new NavigationController(activity, containerId);
            container.setTag(controller);
        }
        return controller;
    }
}

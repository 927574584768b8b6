// Stand-in for AndroidX NavigationUI's ActionBarOnDestinationChangedListener: the activity title (shown
// by the toolbar) follows the destination's label.
package navigationui;

import android.app.Activity;
import android.os.Bundle;

import navigation.NavigationController;
import navigation.NavigationDestination;

public class ActionBarDestinationListener implements NavigationController.OnDestinationChangedListener {
    public final Activity activity;
    public final AppBarSettings configuration;

    public ActionBarDestinationListener(Activity activity, AppBarSettings configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }

    @Override
    public void onDestinationChanged(NavigationController controller, NavigationDestination destination, Bundle arguments) {
        // Only the title changes here; NavigationUI's listener also sets the drawer or up icon
        // from the configuration.
        if (destination.label != null) {
            activity.setTitle(destination.label);
        }
    }
}

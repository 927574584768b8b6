// Stand-in for NavigationUI's listener behind setupWithNavController(NavigationView): the drawer item of
// the shown destination is the checked one (none when no item matches).
package navigationui;

import android.os.Bundle;

import com.google.android.material.navigation.NavigationView;

import destinations.DestinationMatcher;
import navigation.NavigationController;
import navigation.NavigationDestination;

import java.lang.ref.WeakReference;

public class NavigationViewDestinationListener implements NavigationController.OnDestinationChangedListener {
    public final WeakReference<NavigationView> viewReference;
    public final NavigationController controller;

    public NavigationViewDestinationListener(WeakReference<NavigationView> viewReference, NavigationController controller) {
        this.viewReference = viewReference;
        this.controller = controller;
    }

    @Override
    public void onDestinationChanged(NavigationController controller, NavigationDestination destination, Bundle arguments) {
        NavigationView view = viewReference.get();
        // Here the call just ends and the listener stays registered; NavigationUI's listener
        // removes itself from the controller once the view is gone.
        if (view == null) {
            return;
        }
        view.setCheckedItem(DestinationMatcher.matchingItem(view.getMenu(), destination));
    }
}

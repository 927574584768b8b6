// Stand-in for NavigationUI's listener behind setupWithNavController(NavigationBarView): the bottom item
// of the shown destination is the checked one.
package navigationui;

import android.os.Bundle;

import navbar.NavBarView;

import destinations.DestinationMatcher;
import navigation.NavigationController;
import navigation.NavigationDestination;

import java.lang.ref.WeakReference;

public class BottomBarDestinationListener implements NavigationController.OnDestinationChangedListener {
    public final WeakReference<NavBarView> viewReference;
    public final NavigationController controller;

    public BottomBarDestinationListener(WeakReference<NavBarView> viewReference, NavigationController controller) {
        this.viewReference = viewReference;
        this.controller = controller;
    }

    @Override
    public void onDestinationChanged(NavigationController controller, NavigationDestination destination, Bundle arguments) {
        NavBarView view = viewReference.get();
        // Here the call just ends and the listener stays registered; NavigationUI's listener
        // removes itself from the controller once the view is gone.
        if (view == null) {
            return;
        }
        int itemId = DestinationMatcher.matchingItem(view.getMenu(), destination);
        if (itemId != 0) {
            view.setCheckedItem(itemId);
        }
    }
}

// Stand-in for NavigationUI's bottom bar item listener (setupWithNavController(NavigationBarView)): a
// tapped item that is a destination of the graph is navigated to.
package lambdas;

import android.view.MenuItem;

import navbar.NavBarView;
import navigation.NavigationController;

public class NavItemSelectedListener implements NavBarView.OnItemSelectedListener {
    public final NavigationController controller;

    /** The int is the variant number of the original lambda; it changes nothing here. */
    public NavItemSelectedListener(NavigationController controller, int variant) {
        this.controller = controller;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (controller.findDestination(controller.getGraph(), item.getItemId()) == null) {
            return false;
        }
        controller.navigate(item.getItemId());
        return true;
    }
}

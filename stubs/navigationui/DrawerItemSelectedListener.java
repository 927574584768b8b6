// Stand-in for NavigationUI's drawer item listener (setupWithNavController(NavigationView)): a tapped
// item that is a destination of the graph is navigated to, and the drawer holding the view closes.
package navigationui;

import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import navigation.NavigationController;

public class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    public final NavigationController controller;
    public final NavigationView navigationView;

    /** The int is the variant number of the original lambda; it changes nothing here. */
    public DrawerItemSelectedListener(NavigationController controller, NavigationView navigationView, int variant) {
        this.controller = controller;
        this.navigationView = navigationView;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (controller.findDestination(controller.getGraph(), item.getItemId()) == null) {
            return false;
        }
        controller.navigate(item.getItemId());
        if (navigationView.getParent() instanceof DrawerLayout) {
            ((DrawerLayout) navigationView.getParent()).close();
        }
        return true;
    }
}

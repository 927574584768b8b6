// Stand-in for AndroidX NavigationUI's AppBarConfiguration: the top-level destinations (where the
// toolbar button opens the drawer) and the drawer.
package navigationui;

import openable.OpenableLayout;

import java.util.Set;

public class AppBarSettings {
    public final Set<Integer> topLevelDestinations;
    public final OpenableLayout openableLayout;

    public AppBarSettings(Set<Integer> topLevelDestinations, OpenableLayout openableLayout) {
        this.topLevelDestinations = topLevelDestinations;
        this.openableLayout = openableLayout;
    }
}

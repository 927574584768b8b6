// Stand-in for AndroidX AppCompatDelegate (the type returned by getDelegate()): makes a Toolbar
// the activity's action bar.
package e;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.widget.Toolbar;

public class ActionBarDelegate {
    private final h_2 mActivity;
    private Toolbar mToolbar;

    ActionBarDelegate(h_2 activity) {
        mActivity = activity;
    }

    // The toolbar shows the activity title, a drawer/up button that calls onSupportNavigateUp(),
    // and the options menu of the fragments that asked for one.
    public void setSupportActionBar(Toolbar toolbar) {
        mToolbar = toolbar;
        toolbar.setTitle(mActivity.getTitle());
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription("Open navigation drawer");
        toolbar.setNavigationOnClickListener(v -> mActivity.onSupportNavigateUp());
        rebuildMenu();
    }

    void setTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    // Returns false when there is no toolbar to hold the menu.
    boolean rebuildMenu() {
        if (mToolbar == null) {
            return false;
        }
        Menu menu = mToolbar.getMenu();
        menu.clear();
        mActivity.E().dispatchCreateOptionsMenu(menu, new MenuInflater(mToolbar.getContext()));
        return true;
    }
}

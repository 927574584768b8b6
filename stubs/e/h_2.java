// Stand-in for AndroidX AppCompatActivity (obfuscated name e.h_2): an Activity that owns the
// fragment manager, lets a Toolbar act as the action bar and hands lifecycle on to its fragments.
package e;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class h_2 extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);
    private final ActionBarDelegate mDelegate = new ActionBarDelegate(this);

    // getSupportFragmentManager
    public FragmentManager E() {
        return mFragments;
    }

    // the same manager under its other name
    public FragmentManager getFragmentHost() {
        return mFragments;
    }

    public ActionBarDelegate getDelegate() {
        return mDelegate;
    }

    // Called by the toolbar's navigation button. No parent activity is declared, so nothing
    // happens here; subclasses decide.
    public boolean onSupportNavigateUp() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchPause();
    }

    // Activity.setTitle ends here, so the toolbar follows the title.
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        mDelegate.setTitle(title);
    }

    // With a toolbar as action bar the options menu is rebuilt on it.
    @Override
    public void invalidateOptionsMenu() {
        if (!mDelegate.rebuildMenu()) {
            super.invalidateOptionsMenu();
        }
    }
}

// Stand-in for AndroidX AppCompatActivity (obfuscated name e.h_2): an Activity that owns the
// fragment manager, lets a Toolbar act as the action bar and hands lifecycle on to its fragments.
package e;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class h_2 extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);
    private final ActionBarDelegate mDelegate = new ActionBarDelegate(this);
    private final List<BooleanSupplier> mBackHandlers = new ArrayList<>();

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

    // Back is offered to these (an open drawer, the nav host's back stack) in the order they were
    // added; the first that takes it, returning true, ends it.
    public void addBackHandler(BooleanSupplier handler) {
        mBackHandlers.add(handler);
    }

    // Only when no handler takes Back does the activity finish.
    @Override
    public void onBackPressed() {
        for (BooleanSupplier handler : mBackHandlers) {
            if (handler.getAsBoolean()) {
                return;
            }
        }
        super.onBackPressed();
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

// Stand-in for AndroidX FragmentManager: keeps the fragments of an activity (or of a parent
// fragment), creates their views in their containers and hands on resume/pause and the options
// menu.
package androidx.fragment.app;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final Activity mActivity;
    private final u_2 mHost;
    private final List<Fragment> mAdded = new ArrayList<>();
    private boolean mResumed;

    public FragmentManager(Activity activity) {
        mActivity = activity;
        mHost = new u_2(activity);
    }

    // Shows the fragment in the activity's container in place of the one shown there before,
    // resumes it if the activity is resumed, and rebuilds the options menu when either fragment
    // has one.
    public void replace(int containerViewId, Fragment fragment) {
        ViewGroup container = mActivity.findViewById(containerViewId);
        Fragment old = findFragmentById(containerViewId);
        boolean menuChanged = false;
        if (old != null) {
            old.performPause();
            mAdded.remove(old);
            container.removeView(old.mView);
            menuChanged = old.mHasMenu;
        }
        add(container, fragment);
        if (menuChanged || fragment.mHasMenu) {
            mActivity.invalidateOptionsMenu();
        }
    }

    // The fragment most recently added to that container.
    public Fragment findFragmentById(int containerViewId) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == containerViewId) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public void dispatchResume() {
        mResumed = true;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.performResume();
        }
    }

    public void dispatchPause() {
        mResumed = false;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            fragment.performPause();
        }
    }

    // Adds the menus of the fragments that called a0().
    public void dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            if (fragment.mHasMenu) {
                fragment.onCreateOptionsMenu(menu, inflater);
            }
        }
    }

    void attach(Fragment fragment, int containerViewId) {
        fragment.mActivity = mActivity;
        fragment.mManager = this;
        fragment.K = mHost;
        fragment.mContainerId = containerViewId;
        mAdded.add(fragment);
    }

    // Creates the fragment's view in the container (used by replace and by the pager adapter).
    View add(ViewGroup container, Fragment fragment) {
        attach(fragment, container.getId());
        fragment.mView = fragment.onCreateView(mActivity.getLayoutInflater(), container, null);
        container.addView(fragment.mView);
        resumeIfResumed(fragment);
        return fragment.mView;
    }

    void resumeIfResumed(Fragment fragment) {
        if (mResumed) {
            fragment.performResume();
        }
    }

    void remove(Fragment fragment) {
        fragment.performPause();
        mAdded.remove(fragment);
    }
}

// Stand-in for AndroidX Fragment: a piece of screen whose view a FragmentManager creates and
// places; the short names are those of the obfuscated library.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    // the host, set when the fragment is added
    public u_2 K;

    // Package-private state is not inherited by the app's fragments (other packages), so it
    // cannot hide their names.
    Activity mActivity;
    FragmentManager mManager;
    FragmentManager mChildManager;
    View mView;
    int mContainerId;
    boolean mHasMenu;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onResume() {
    }

    // requireContext
    public Context l() {
        return mActivity;
    }

    // getActivity
    public Activity j() {
        return mActivity;
    }

    // getString
    public String u(int resId) {
        return mActivity.getString(resId);
    }

    // getResources
    public Resources t() {
        return mActivity.getResources();
    }

    // setHasOptionsMenu(true): the manager adds this fragment's menu to the activity's.
    public void a0() {
        mHasMenu = true;
    }

    // startActivity
    public void f0(Intent intent) {
        mActivity.startActivity(intent);
    }

    // setRetainInstance(true). Nothing here re-creates fragments on a configuration change, so
    // there is nothing to retain.
    public void d0() {
    }

    // getChildFragmentManager
    public FragmentManager k() {
        if (mChildManager == null) {
            mChildManager = new FragmentManager(mActivity);
        }
        return mChildManager;
    }

    void performResume() {
        onResume();
        if (mChildManager != null) {
            mChildManager.dispatchResume();
        }
    }

    void performPause() {
        if (mChildManager != null) {
            mChildManager.dispatchPause();
        }
    }
}

// Stand-in for AndroidX FragmentPagerAdapter (obfuscated name e0_2): each page is a Fragment
// whose view the FragmentManager creates in the pager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class e0_2 extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public e0_2(FragmentManager fragmentManager) {
        this(fragmentManager, 0);
    }

    // The behavior flag chooses which pages get resumed; here every created page follows its
    // manager, so it is not kept.
    public e0_2(FragmentManager fragmentManager, int behavior) {
        mFragmentManager = fragmentManager;
    }

    // getItem
    public abstract Fragment f(int position);

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        return mFragmentManager.add(container, f(position));
    }
}

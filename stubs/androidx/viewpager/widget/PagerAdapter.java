// Stand-in for AndroidX PagerAdapter (the type ViewPager.setAdapter takes): page count, page
// titles and the view of each page.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    // getCount
    public abstract int c();

    // getPageTitle
    public CharSequence d(int position) {
        return null;
    }

    // Creates the page's view, adds it to the container and returns it.
    public abstract View instantiateItem(ViewGroup container, int position);
}

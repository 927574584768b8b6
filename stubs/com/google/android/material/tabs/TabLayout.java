// Stand-in for Material TabLayout: a row of tab views; tapping one selects it and tells the
// listeners, and it can follow a ViewPager (one tab per page) both ways.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    public static final int GRAVITY_FILL = 0;

    private final LinearLayout mStrip;
    private final List<g_2> mTabs = new ArrayList<>();
    private final List<d> mListeners = new ArrayList<>();
    private g_2 mSelected;
    private int mGravity = GRAVITY_FILL;

    // OnTabSelectedListener: c = selected, b = unselected, a = reselected
    public interface d {
        void c(g_2 tab);

        void b();

        void a();
    }

    // Tab; d is its position.
    public static class g_2 {
        public int d;
        private final TextView mView;

        private g_2(TabLayout parent) {
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            mView = new TextView(parent.getContext());
            mView.setGravity(Gravity.CENTER);
            mView.setPadding(padding, padding, padding, padding);
            mView.setOnClickListener(v -> parent.selectTab(this));
        }

        // setText
        public g_2 a(CharSequence text) {
            mView.setText(text);
            return this;
        }
    }

    // TabLayoutOnPageChangeListener: selects the tab of the page the pager moved to.
    public static class h_2 implements ViewPager.OnPageChangeListener {
        private final TabLayout mTabLayout;

        public h_2(TabLayout tabLayout) {
            mTabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            mTabLayout.selectTab(mTabLayout.mTabs.get(position));
        }
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // newTab
    public g_2 j() {
        return new g_2(this);
    }

    // addTab: the first tab added becomes the selected one.
    public void b(g_2 tab) {
        tab.d = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, tabParams());
        if (mSelected == null) {
            selectTab(tab);
        }
    }

    // GRAVITY_FILL shares the width between the tabs; other values keep each tab's own width.
    public void setTabGravity(int gravity) {
        mGravity = gravity;
        for (g_2 tab : mTabs) {
            tab.mView.setLayoutParams(tabParams());
        }
    }

    public int getTabCount() {
        return mTabs.size();
    }

    // addOnTabSelectedListener
    public void a(d listener) {
        mListeners.add(listener);
    }

    // One tab per page titled by the adapter; a tab tap shows its page and a page change selects
    // its tab.
    public void setupWithViewPager(ViewPager pager) {
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.c(); i++) {
            b(j().a(adapter.d(i)));
        }
        a(new d() {
            @Override
            public void c(g_2 tab) {
                pager.setCurrentItem(tab.d);
            }

            @Override
            public void b() {
            }

            @Override
            public void a() {
            }
        });
        if (pager.j0_3 == null) {
            pager.j0_3 = new ArrayList<>();
        }
        pager.j0_3.add(new h_2(this));
        if (!mTabs.isEmpty()) {
            selectTab(mTabs.get(pager.getCurrentItem()));
        }
    }

    private void selectTab(g_2 tab) {
        g_2 previous = mSelected;
        if (previous == tab) {
            for (d listener : new ArrayList<>(mListeners)) {
                listener.a();
            }
            return;
        }
        mSelected = tab;
        for (g_2 each : mTabs) {
            each.mView.setSelected(each == tab);
            each.mView.setAlpha(each == tab ? 1f : 0.6f);
        }
        List<d> listeners = new ArrayList<>(mListeners);
        if (previous != null) {
            for (d listener : listeners) {
                listener.b();
            }
        }
        for (d listener : listeners) {
            listener.c(tab);
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        if (mGravity == GRAVITY_FILL) {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}

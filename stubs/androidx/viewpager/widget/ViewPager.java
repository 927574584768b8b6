// Stand-in for AndroidX ViewPager: shows one page of its adapter at a time and tells its
// page-change listeners when the page changes. Pages are created when first shown; a horizontal
// swipe turns to the next or previous page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;

public class ViewPager extends FrameLayout {
    // the page-change listeners (null until the first one is added)
    public List<OnPageChangeListener> j0_3;
    private PagerAdapter mAdapter;
    private final SparseArray<View> mPages = new SparseArray<>();
    private int mCurItem;
    private float mDownX, mDownY;
    private boolean mDragging;

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        mPages.clear();
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter.c() > 0) {
            showPage(0);
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        if (item == mCurItem) {
            return;
        }
        mCurItem = item;
        showPage(item);
        if (j0_3 != null) {
            for (OnPageChangeListener listener : j0_3) {
                listener.onPageSelected(item);
            }
        }
    }

    private void showPage(int item) {
        if (mPages.get(item) == null) {
            mPages.put(item, mAdapter.instantiateItem(this, item));
        }
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setVisibility(mPages.keyAt(i) == item ? VISIBLE : GONE);
        }
    }

    // A horizontal drag is taken from the page's views (e.g. a list) once it passes the touch slop.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackSwipe(ev);
        return true;
    }

    // A drag of a quarter of the width (at least the touch slop) to the left shows the next page,
    // to the right the previous one.
    private boolean trackSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging |= Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
                int next = mCurItem + (dx < 0 ? 1 : -1);
                if (mDragging && Math.abs(dx) >= getWidth() / 4f && next >= 0 && next < mAdapter.c()) {
                    setCurrentItem(next);
                }
                mDragging = false;
                break;
        }
        return mDragging;
    }
}

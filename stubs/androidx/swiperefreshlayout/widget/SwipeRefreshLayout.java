// Stand-in for AndroidX SwipeRefreshLayout: wraps a scrolling view; pulling down while that view
// is at its top and letting go past the trigger distance shows a spinner and reports a refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    private h_2 mListener;
    private ProgressBar mSpinner;
    private boolean mRefreshing;
    private float mDownY;
    private final int mTouchSlop;
    // 64dp, as the library's default
    private final float mTriggerDistance;

    // OnRefreshListener
    public interface h_2 {
        void a();
    }

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(h_2 listener) {
        mListener = listener;
    }

    // The spinner takes the first colour.
    public void setColorSchemeResources(int... colorResIds) {
        spinner().setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        spinner().setVisibility(refreshing ? VISIBLE : GONE);
    }

    // Added after the wrapped view, so it is drawn over it.
    private ProgressBar spinner() {
        if (mSpinner == null) {
            mSpinner = new ProgressBar(getContext());
            mSpinner.setVisibility(GONE);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            params.topMargin = (int) (mTriggerDistance / 2);
            addView(mSpinner, params);
        }
        return mSpinner;
    }

    private boolean canChildScrollUp() {
        return getChildAt(0).canScrollVertically(-1);
    }

    // Takes over the gesture once it is a downward drag and the wrapped view is at its top.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return !mRefreshing && !canChildScrollUp() && ev.getY() - mDownY > mTouchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mRefreshing && !canChildScrollUp() && ev.getY() - mDownY > mTriggerDistance) {
                    setRefreshing(true);
                    mListener.a();
                }
                return true;
            default:
                return true;
        }
    }
}

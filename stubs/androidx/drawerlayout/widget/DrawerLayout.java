// Stand-in for AndroidX DrawerLayout: the child with layout_gravity start (or left) is the drawer,
// hidden while closed and shown over the other children (the content) while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import openable.OpenableLayout;

public class DrawerLayout extends FrameLayout implements OpenableLayout {
    private View drawerView;
    private boolean open;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Back closes the open drawer, before the nav host (made after the content) hears of it.
        ((e.h_2) context).addBackHandler(() -> {
            boolean wasOpen = open;
            close();
            return wasOpen;
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.START || gravity == Gravity.LEFT) {
                drawerView = child;
            }
        }
        // taps on the open drawer stay in it instead of reaching the content below
        drawerView.setClickable(true);
        drawerView.setVisibility(GONE);
    }

    @Override
    public void open() {
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        open = true;
    }

    public void close() {
        drawerView.setVisibility(GONE);
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    // As on the real drawer's scrim, a touch beside the open drawer closes it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (open && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (event.getX() < drawerView.getLeft() || event.getX() >= drawerView.getRight())) {
            close();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}

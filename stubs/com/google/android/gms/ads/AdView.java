// Stand-in for the Mobile Ads banner view: shows a plain grey "Ad" strip and reports a load
// (a test may make loads fail).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import h6.c_2;
import h6.e_2;
import h6.i_2;

public class AdView extends FrameLayout {
    /** Test hook: when set, banner loads fail. */
    public static boolean failLoad;

    private c_2 adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setPadding(0, 8, 0, 8);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads a banner; the listener set by then hears loaded (f) or failed (d) on the main thread. */
    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                adListener.d(new i_2());
            } else {
                adListener.f();
            }
        });
    }

    public void setAdListener(c_2 listener) {
        adListener = listener;
    }
}

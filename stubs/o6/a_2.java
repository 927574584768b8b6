// Stand-in for the Mobile Ads interstitial: loads at once (a test may make loads fail) and shows
// by reporting shown and dismissed.
package o6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdDisplayCallback;

import h6.e_2;
import h6.i_2;

import m7.o0_2;

public class a_2 {
    /** Test hook: when set, interstitial loads fail. */
    public static boolean failLoad;

    private AdDisplayCallback callback;

    a_2() {
    }

    /** Loads an interstitial; the callback hears E(ad) or B(error) on the main thread. */
    public static void a(Context context, String adUnitId, e_2 request, o0_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoad) {
                loadCallback.B(new i_2());
            } else {
                loadCallback.E(new a_2());
            }
        });
    }

    public void b(AdDisplayCallback displayCallback) {
        callback = displayCallback;
    }

    /** Shows the ad over the activity: shown, impression, then dismissed; no activity fails to show. */
    public void d(Activity activity) {
        AdDisplayCallback display = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null) {
                display.clearFragmentSlot2();
                return;
            }
            display.onStateIgnored();
            display.recordEvent();
            display.clearFragmentSlot();
        });
    }
}

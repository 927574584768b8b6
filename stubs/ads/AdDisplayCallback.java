// Stand-in for the Mobile Ads full-screen content callback. Showing an interstitial reports
// onStateIgnored (shown), recordEvent (impression), then clearFragmentSlot (dismissed);
// clearFragmentSlot2 is failed to show; onEventIgnored (clicked) is never reported.
package ads;

public abstract class AdDisplayCallback {
    public void recordEvent() {
    }

    public void clearFragmentSlot() {
    }

    public void clearFragmentSlot2() {
    }

    public void onEventIgnored() {
    }

    public void onStateIgnored() {
    }
}

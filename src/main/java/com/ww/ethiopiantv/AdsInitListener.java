/*
 * A no-op c_2 implementation, passed to MobileAds.a by TvFragment.loadInterstitial.
 */
package com.ww.ethiopiantv;

import l6.c_2;

public final class AdsInitListener implements c_2 {
    @Override
    public void a() { }
}

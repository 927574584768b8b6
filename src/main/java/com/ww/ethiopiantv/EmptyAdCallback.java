/*
 * Implements c_2 with an empty a(); loadInterstitial passes one to MobileAds.a, so that call's
 * callback does nothing.
 */
package com.ww.ethiopiantv;

import l6.c_2;

public final class EmptyAdCallback implements c_2 {
    @Override
    public final void a() { }
}

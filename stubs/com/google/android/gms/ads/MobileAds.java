// Stand-in for the Mobile Ads initializer: there is nothing to set up, so it reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

import l6.c_2;

public class MobileAds {
    public static void a(Context context, c_2 listener) {
        listener.a();
    }
}

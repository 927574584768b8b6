/*
 * Mirrors the FM listener for TvFragment: d lowers failedAuthCount and may call verifyLicense, and
 * f raises it and stores a flag under bUserKey. Once that flag is stored, d stops reaching
 * verifyLicense.
 */
package cc;

import android.content.SharedPreferences;

import com.ww.ethiopiantv.TvFragment;

/**
 * d decrements failedAuthCount and calls verifyLicense unless bUserKey already holds 1. f
 * increments failedAuthCount and stores 1 under bUserKey.
 */
public final class TvBannerListener extends h6.c_2 {
    public final TvFragment fragment;

    public TvBannerListener(TvFragment tv) {
        this.fragment = tv;
    }

    @Override
    public final void d(h6.i_2 loadAdError) {
        TvFragment tv = this.fragment;
        tv.failedAuthCount--;
        // The key reads as 0 when absent, so each d call before the first f runs verifyLicense.
        if (this.fragment.prefs.getInt(this.fragment.bUserKey, 0) != 1) {
            this.fragment.verifyLicense();
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void f() {
        TvFragment tv = this.fragment;
        tv.failedAuthCount++;
        // apply updates the in-memory preferences at once, so the next d already sees 1, even
        // before the disk write ends.
        SharedPreferences.Editor edit = this.fragment.prefs.edit();
        edit.putInt(this.fragment.bUserKey, 1);
        edit.apply();
    }

    @Override
    public final void c() {
    }
}

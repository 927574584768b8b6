/*
 * Keeps FmFragment's banner bookkeeping in step with two callbacks: d lowers adCounter and may run
 * applyAdPolicy, f raises it and writes a flag to the fragment's preferences. That stored flag
 * decides whether later d calls still reach applyAdPolicy.
 */
package cc;

import android.content.SharedPreferences;

import com.ww.ethiopiantv.FmFragment;

/**
 * d decrements adCounter and calls applyAdPolicy unless bannerKey already holds 1. f increments
 * adCounter and stores 1 under bannerKey.
 */
public final class FmBannerListener extends h6.c_2 {
    public final FmFragment fragment;

    public FmBannerListener(FmFragment fM) {
        this.fragment = fM;
    }

    @Override
    public final void d(h6.i_2 loadAdError) {
        FmFragment fM = this.fragment;
        fM.adCounter--;
        // A missing key reads as 0, so d runs applyAdPolicy until some f call has stored 1.
        if (this.fragment.prefs.getInt(this.fragment.bannerKey, 0) != 1) {
            this.fragment.applyAdPolicy();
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
        FmFragment fM = this.fragment;
        fM.adCounter++;
        // apply writes to disk later, but the in-memory preferences hold 1 at once, so a d right
        // after f already skips applyAdPolicy.
        SharedPreferences.Editor edit = this.fragment.prefs.edit();
        edit.putInt(this.fragment.bannerKey, 1);
        edit.apply();
    }

    @Override
    public final void c() {
    }
}

/*
 * Ad-display callback that writes into the fragment reached through owner.outer: a recorded event
 * bumps adFailCounter and stores 1 under interstitialKey, and either clear hook drops
 * interstitialAd; the other two hooks do nothing.
 */
package com.ww.ethiopiantv;

import android.content.SharedPreferences;

import ads.AdDisplayCallback;

public final class FmFragmentCallback extends AdDisplayCallback {
	public final FmFragment.FmFragmentHolder owner;

	@Override
	public final void recordEvent() {
		owner.outer.adFailCounter = (owner.outer.adFailCounter + 1 );
		SharedPreferences.Editor edit = owner.outer.prefs.edit();
		// Always stores 1, not the counter value.
		edit.putInt(owner.outer.interstitialKey, 1);
		edit.apply();
	}

	@Override
	public final void clearFragmentSlot() {
		owner.outer.interstitialAd = null;

	}

	@Override
	public final void clearFragmentSlot2() {
		owner.outer.interstitialAd = null;

	}

	@Override
	public final void onEventIgnored() {
	}

	@Override
	public final void onStateIgnored() {
	}

	public FmFragmentCallback(FmFragment.FmFragmentHolder holder) {
		owner = holder;
	}
}

/*
 * Callback for ad display events that acts on the fragment behind owner.outer: recordEvent raises
 * adFailCount and saves 1 under iWorKey, both clear hooks set interstitialAd to null, and the two
 * ignored hooks are empty.
 */
package com.ww.ethiopiantv;

import android.content.SharedPreferences;

import ads.AdDisplayCallback;

public final class TvFragmentCallback extends AdDisplayCallback {
	public final TvFragment.TvFragmentHolder owner;

	@Override
	public final void recordEvent() {
		owner.outer.adFailCount = (owner.outer.adFailCount + 1 );
		SharedPreferences.Editor edit = owner.outer.prefs.edit();
		// The stored value is a fixed 1.
		edit.putInt(owner.outer.iWorKey, 1);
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

	public TvFragmentCallback(TvFragment.TvFragmentHolder holder) {
		owner = holder;
	}
}

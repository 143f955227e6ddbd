/*
 * Runnable bound to one BannerLogic: it dismisses the banner only while mAdVisible is false, and
 * otherwise does nothing.
 */
package com.ralnevio.ads.internal;

/**
 * Runs when a banner's display time is over: a banner set invisible is taken off the screen.
 */
public class HideAdTask implements Runnable {
	public final BannerLogic logic;

	public HideAdTask(BannerLogic logic) {
		this.logic = logic;
	}

	@Override
	public void run() {
		if (!logic.mAdVisible) {
			logic.dismiss();
		}
	}
}

/*
 * Runnable bound to one BannerLogic that calls its loadAd, skipping the call once the logic has no
 * context.
 */
package com.ralnevio.ads.internal;

/**
 * Runs when a banner's refresh interval is over and loads the next banner.
 */
public class RepeatTask implements Runnable {
	public final BannerLogic logic;

	public RepeatTask(BannerLogic logic) {
		this.logic = logic;
	}

	@Override
	public void run() {
		if (logic.getContext() != null) {
			logic.loadAd();
		}
	}
}

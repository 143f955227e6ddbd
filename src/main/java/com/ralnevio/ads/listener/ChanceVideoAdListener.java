/*
 * Adds video readiness, start and completion callbacks to the ad listener.
 */
package com.ralnevio.ads.listener;

/**
 * Callbacks of a Chance video ad; onVideoComplete tells whether the video played to its end.
 */
public interface ChanceVideoAdListener extends AdListener {
	void onVideoReady();

	void onVideoStart();

	void onVideoComplete(boolean valid);
}

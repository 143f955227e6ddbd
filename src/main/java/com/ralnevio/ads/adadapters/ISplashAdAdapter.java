/*
 * Handle to a running splash ad whose only operation releases it.
 */
package com.ralnevio.ads.adadapters;

/**
 * A splash ad started by {@link AdWrapper#loadSplashAd}.
 */
public interface ISplashAdAdapter {
	void destroy();
}

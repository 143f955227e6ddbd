/*
 * The common contract of the banner, interstitial and splash classes, each of which passes these
 * calls to its own logic object.
 */
package com.ralnevio.ads;

import com.ralnevio.ads.listener.AdListener;

/**
 * An ad that loads through an {@link AdRequest} and reports to an {@link AdListener}.
 */
public interface Ad {

	void loadAd(AdRequest request);

	boolean isReady();

	void setAdListener(AdListener listener);
}

/*
 * Lifecycle callbacks of an ad: received, failed to load, shown, closed and clicked.
 */
package com.ralnevio.ads.listener;

import com.ralnevio.exception.PBException;

/**
 * Callbacks of a Chance ad.
 */
public interface AdListener {
	void onReceiveAd();

	void onFailedToReceiveAd(PBException exception);

	void onPresentScreen();

	void onDismissScreen();

	void onClickAd();
}

/*
 * Result callbacks of a native ad request: either a non-empty list of ads or the exception that
 * ended it.
 */
package com.ralnevio.ads.listener;

import com.ralnevio.ads.ChanceNativeAdData;
import com.ralnevio.exception.PBException;

import java.util.List;

/**
 * Callbacks of a native ad request.
 */
public interface ChanceNativeAdListener {
	void onNativeLoaded(List<ChanceNativeAdData> ads);

	void onNativeFailed(PBException exception);
}

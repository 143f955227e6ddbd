/*
 * Holds a context, a placement and a listener, and sends loading and destroying through
 * AdWrapper's static methods, passing itself as the request.
 */
package com.ralnevio.ads;

import android.content.Context;

import com.ralnevio.ads.adadapters.AdWrapper;
import com.ralnevio.ads.listener.ChanceNativeAdListener;

/**
 * A request for native ads of one placement; the ads arrive at the listener.
 */
public class ChanceNativeAd {
	public Context mContext;
	public String mPlacementId;
	public ChanceNativeAdListener mListener;

	public ChanceNativeAd(Context context, String placementId, ChanceNativeAdListener listener) {
		mContext = context;
		mPlacementId = placementId;
		mListener = listener;
	}

	public void loadAd() {
		AdWrapper.loadAd(mContext, null, mPlacementId, this, mListener);
	}

	public void destroy() {
		// Destroying goes by this object, the same one loadAd passed.
		AdWrapper.destroyNativeAd(this);
	}
}

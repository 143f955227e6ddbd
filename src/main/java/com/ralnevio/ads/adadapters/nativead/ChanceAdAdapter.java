/*
 * Connects one native ad placement to a caller's listener. The constructor may replace the static
 * publisher id, builds an ApiAd for the placement and registers itself as that ApiAd's listener.
 * loadAd and destroy go straight to the ApiAd. Loaded IAd items are copied into a list of
 * ChanceNativeAdData for the caller, and an empty result is reported as a failure.
 */
package com.ralnevio.ads.adadapters.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.ads.ChanceNativeAd;
import com.ralnevio.ads.ChanceNativeAdData;
import com.ralnevio.ads.internal.AdLogic;
import com.ralnevio.ads.internal.ApiAd;
import com.ralnevio.ads.internal.IAd;
import com.ralnevio.ads.listener.ChanceNativeAdListener;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the native ads of one {@link ChanceNativeAd} through the API ad logic.
 */
public class ChanceAdAdapter implements NativeAdListener {
	public ChanceNativeAd mNativeAd;
	public ChanceNativeAdListener mListener;
	public ApiAd mApiAd;

	public ChanceAdAdapter(Context context, String publisherId, String placementId, ChanceNativeAd nativeAd,
			ChanceNativeAdListener listener) {
		mNativeAd = nativeAd;
		mListener = listener;
		// An empty publisher id keeps whatever AdLogic.mPublisherID already holds; the field is
		// static, so one value is shared by all instances.
		if (!TextUtils.isEmpty(publisherId)) {
			AdLogic.mPublisherID = publisherId;
		}
		mApiAd = new ApiAd(context, placementId);
		mApiAd.setAdListener(this);
	}

	public void loadAd(int isFailOver) {
		mApiAd.loadAd(isFailOver);
	}

	public void destroy() {
		mApiAd.destroy();
	}

	@Override
	public void onNativeLoaded(List<IAd> list) {
		// Without a listener, results are dropped.
		if (mListener == null) {
			return;
		}
		// The copy needs no casts because IAd extends ChanceNativeAdData.
		List<ChanceNativeAdData> ads = new ArrayList<ChanceNativeAdData>(list);
		if (ads.isEmpty()) {
			mListener.onNativeFailed(new PBException(PBException.RETURN_NULL, PBException.MSG_RETURN_NULL));
		} else {
			mListener.onNativeLoaded(ads);
		}
	}

	@Override
	public void onNativeFailed(PBException exception) {
		if (mListener != null) {
			mListener.onNativeFailed(exception);
		}
	}
}

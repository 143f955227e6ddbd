/*
 * Interstitial for the pop-up ad, with an empty placement id. show displays it over the logic's
 * context when that context is an activity and turns any show error into errorCallBack. resetReady
 * drops a loaded ad without showing it.
 */
package com.ralnevio.ads.internal;

import android.app.Activity;
import android.content.Context;

import com.ralnevio.exception.PBException;

/**
 * The logic of the pop-up ad: an interstitial shown over the current activity.
 */
public class PopAdLogic extends InterstitialLogic {
	public int mSourceFrom;

	public PopAdLogic(PopupAd ad, Context context) {
		super(ad, context, "");
	}

	public void setSourceFrom(int sourceFrom) {
		mSourceFrom = sourceFrom;
	}

	public void resetReady() {
		mIsReady = false;
	}

	public void show() {
		try {
			showFloatView(getContext() instanceof Activity ? (Activity) getContext() : null);
		} catch (PBException e) {
			errorCallBack(e.getErrorCode(), e.getErrorMsg());
		}
	}

	/**
	 * Asks the download service again which apps are downloaded, so the ad's buttons show the
	 * current state.
	 */
	public void updateBtnState() {
		if (mClient != null) {
			mClient.queryDownloadedApps();
		}
	}
}

/*
 * An interstitial that passes every call to an InterstitialLogic built with an empty placement id,
 * which setPlacementID later replaces. Loading and showing are separate steps: isReady reports
 * whether an ad has loaded, and showFloatView shows it over a given activity. showFloatView is
 * declared to throw PBException, so callers handle a failed show themselves. dismiss and destroy
 * are also passed straight on.
 */
package com.ralnevio.ads;

import android.app.Activity;

import com.ralnevio.ads.internal.InterstitialLogic;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.exception.PBException;

/**
 * An interstitial ad: loaded first, then shown over the activity with showFloatView.
 */
public class InterstitialAd implements Ad {
	public InterstitialLogic mLogic;

	public InterstitialAd(Activity activity) {
		// The empty placement id is replaced through setPlacementID.
		mLogic = new InterstitialLogic(this, activity, "");
	}

	/**
	 * By default a closed interstitial loads the next one; this turns that off.
	 */
	public void donotReloadAfterClose() {
		mLogic.setReloadAfterClose(false);
	}

	public void setPlacementID(String placementId) {
		mLogic.setPlacementID(placementId);
	}

	@Override
	public void setAdListener(AdListener listener) {
		mLogic.setAdListener(listener);
	}

	@Override
	public boolean isReady() {
		return mLogic.isReady();
	}

	@Override
	public void loadAd(AdRequest request) {
		mLogic.loadAd(request);
	}

	public void showFloatView(Activity activity) throws PBException {
		mLogic.showFloatView(activity);
	}

	public void dismiss() {
		mLogic.dismiss();
	}

	public void destroy() {
		mLogic.destroy();
	}
}

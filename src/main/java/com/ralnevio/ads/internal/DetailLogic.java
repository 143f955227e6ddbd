/*
 * Reuses the interstitial logic with no ad request. The url comes from the constructor, the
 * reported ad type is that of the source ad, and closing never reloads. showFloatView opens the
 * url in an HTMLViewer wired to the same listener.
 */
package com.ralnevio.ads.internal;

import android.app.Activity;

import com.ralnevio.ads.Ad;
import com.ralnevio.exception.PBException;

/**
 * Shows an ad's detail page (a url, not an ad request) in the in-app browser.
 */
public class DetailLogic extends InterstitialLogic {
	public String mUrl;
	public int mSourceAdType;

	public DetailLogic(Ad ad, Activity activity, String placementId, String url, int sourceAdType) {
		super(ad, activity, placementId);
		mUrl = url;
		mSourceAdType = sourceAdType;
		setReloadAfterClose(false);
	}

	@Override
	public int getAdType() {
		return mSourceAdType;
	}

	@Override
	public void showFloatView(Activity activity) throws PBException {
		if (activity == null || activity.isFinishing()) {
			throw new PBException(PBException.CONTEXT_HAS_BEEN_DESTROY, "Activity has been destroyed");
		}
		HTMLViewer viewer = new HTMLViewer(activity, mUrl);
		viewer.setAdListener(mListener);
		viewer.show();
	}
}

/*
 * A splash ad whose logic gets the container, placement and listener at construction; the
 * interface methods and destroy are passed on to that SplashLogic.
 */
package com.ralnevio.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.ads.internal.SplashLogic;
import com.ralnevio.ads.listener.AdListener;

/**
 * A splash ad shown in container; it starts loading as soon as it is created.
 */
public class SplashAd implements Ad {
	public SplashLogic mLogic;

	public SplashAd(Activity activity, ViewGroup container, String placementId, AdListener listener) {
		// The listener is handed over here, so setAdListener is needed only to replace it.
		mLogic = new SplashLogic(this, activity, container, placementId, listener);
	}

	@Override
	public void loadAd(AdRequest request) {
		mLogic.loadAd(request);
	}

	@Override
	public boolean isReady() {
		return mLogic.isReady();
	}

	@Override
	public void setAdListener(AdListener listener) {
		mLogic.setAdListener(listener);
	}

	public void destroy() {
		mLogic.destory();
	}
}

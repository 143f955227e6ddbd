/*
 * Public face of a video ad that passes every call straight to the one VideoLogic built in the
 * constructor. Callers set the listener and orientation, load with loadAd, check isReady, then
 * call show, and call destroy when done.
 */
package com.ralnevio.ads;

import android.app.Activity;

import com.ralnevio.ads.internal.VideoLogic;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.ads.listener.ChanceVideoAdListener;

/**
 * A video ad: loaded first, then played with show.
 */
public class VideoAd implements Ad {
	public VideoLogic mLogic;

	public VideoAd(Activity activity, String placementId) {
		mLogic = new VideoLogic(this, activity, placementId);
	}

	public void setIsVertical(boolean vertical) {
		mLogic.setIsVertical(vertical);
	}

	/**
	 * VideoLogic sends the video callbacks only to a listener of this type.
	 */
	public void setAdListener(ChanceVideoAdListener listener) {
		mLogic.setAdListener(listener);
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

	public void show() {
		mLogic.show();
	}

	public void destroy() {
		mLogic.destroy();
	}
}

/*
 * A banner view that passes every call to a BannerLogic built in its constructor, handing itself
 * to that logic as well.
 */
package com.ralnevio.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralnevio.ads.internal.BannerLogic;
import com.ralnevio.ads.listener.AdListener;

/**
 * A banner: the view the banner logic shows its ads in.
 */
public class AdView extends FrameLayout implements Ad {
	public BannerLogic mLogic;

	public AdView(Activity activity, String placementId) {
		super(activity);
		// The logic exists from construction on, so every forwarding call below uses it without a
		// null check.
		mLogic = new BannerLogic(this, activity, placementId, this);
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
		mLogic.destroy();
	}
}

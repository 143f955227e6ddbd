/*
 * Starts a splash ad by building a SplashLogic over the given container and listener, after
 * optionally replacing the static publisher id; destroy releases that logic. The keywords argument
 * is accepted but never passed on.
 */
package com.ralnevio.ads.adadapters.splashad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralnevio.ads.Ad;
import com.ralnevio.ads.adadapters.ISplashAdAdapter;
import com.ralnevio.ads.internal.AdLogic;
import com.ralnevio.ads.internal.SplashLogic;
import com.ralnevio.ads.listener.AdListener;

/**
 * A Chance splash ad for a publisher and placement; the keywords are not used by the Chance
 * server.
 */
public class ChanceSplashAdAdapter implements ISplashAdAdapter {
	public SplashLogic mLogic;

	public ChanceSplashAdAdapter(Ad ad, Activity activity, ViewGroup adContainer, String publisherId,
			String placementId, String keywords, AdListener listener) {
		if (!TextUtils.isEmpty(publisherId)) {
			AdLogic.mPublisherID = publisherId;
		}
		mLogic = new SplashLogic(ad, activity, adContainer, placementId, listener);
	}

	@Override
	public void destroy() {
		mLogic.destory();
	}
}

/*
 * Adapts the ralnevio ads SplashAd to the bundle's AdBundleListener. The constructor stores the
 * listener, view and router, then builds the SplashAd on the activity's UI thread. It hands the
 * SplashAd the anonymous adListener, whose callbacks forward each event to the bundle listener. No
 * load, display or click logs are sent by this adapter.
 */
package com.ralnevio.bundle.adapter.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.ads.SplashAd;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.SplashAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.exception.PBException;
import com.ralnevio.util.PBLog;

import java.lang.ref.WeakReference;

public class ChanceSplashAdAdapter extends BaseAdAdapter {
	public WeakReference<SplashAdView> mAd;
	public AdRouter mAdRouter;
	public AdBundleListener adBundleListener;
	public SplashAd splash;




	public ChanceSplashAdAdapter(final WeakReference<Activity> activity,
			WeakReference<SplashAdView> ad, final ViewGroup adContainer, final AdRouter adRouter,
			AdBundleListener listener) {
		adBundleListener = listener;
		mAd = ad;
		mAdRouter = adRouter;

		// Construction is posted to the UI thread, so splash can still be null when the
		// constructor returns; destroy checks for that and only logs.
		activity.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// adListener is a field initializer, so it is already set by the time this
				// runnable runs.
				splash = new SplashAd(activity.get(), adContainer, adRouter.getPlacementId(), adListener);
			}
		});
	}






	@Override
	public void loadAd(int sessionId) {
	}

	/**
	 * 释放对象
	 */
	@Override
	public void destroy() {
		if (splash == null) {
			PBLog.e("Init fail !!!");
			return;
		}
		splash.destroy();
	}

	/**
	 * Both onReceiveAd and onPresentScreen report the vendor name through getSource, so a normal
	 * load followed by a show reports it twice.
	 */
	public AdListener adListener = new AdListener() {

		@Override
		public void onReceiveAd() {
			if (adBundleListener != null) {
				adBundleListener.onReceiveAd();
			}
			if(adBundleListener != null){
				adBundleListener.getSource(mAdRouter.getAdVendor().getName());
			}
		}

		@Override
		public void onPresentScreen() {
			if (adBundleListener != null) {
				adBundleListener.onPresentScreen();
			}
			if(adBundleListener != null){
				adBundleListener.getSource(mAdRouter.getAdVendor().getName());
			}
		}

		@Override
		public void onDismissScreen() {
			if (adBundleListener != null) {
				adBundleListener.onDismissScreen();
			}
		}

		@Override
		public void onFailedToReceiveAd(PBException response) {
			try{
				// Another vendor is tried first; the listener hears of the failure only if none is
				// left or the view has been collected.
				boolean hasNextVendor = false;
				if(mAd.get() != null) {
					hasNextVendor = mAd.get().mAdManager.reloadAd();
				}
				if (adBundleListener != null && !hasNextVendor) {
					// A null response is reported as code 0 with an empty message.
					String msg = response != null && response.getErrorMsg() != null ? response.getErrorMsg() : "";
					adBundleListener.onFailedToReceiveAd(response != null ? response.getErrorCode() : 0, msg);
				}
				BundleLog.printLog("CS Splash Error "+response.getErrorMsg());
			}catch (Exception e){
				BundleLog.e(e);
			}
		}

		@Override
		public void onClickAd() {
			if (adBundleListener != null) {
				adBundleListener.onClickAd();
			}

		}
	};

}

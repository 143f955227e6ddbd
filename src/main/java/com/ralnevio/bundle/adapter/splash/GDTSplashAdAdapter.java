/*
 * Bridges the GDT SplashAD to the bundle's AdBundleListener. The constructor builds the ad from
 * the router's publish and placement ids, with this adapter as listener, and at once calls
 * fetchAndShowIn on the container. It then logs the developer calls and the load start.
 * Presentation, click, load and dismissal callbacks forward to the listener and record timing
 * logs. When no ad is returned, the owning SplashAdView's manager is asked on the UI thread to try
 * the next vendor before any failure is reported.
 */
package com.ralnevio.bundle.adapter.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.SplashAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

public class GDTSplashAdAdapter extends BaseAdAdapter implements SplashADListener {
	public AdBundleListener mListener;
	public WeakReference<Activity> mActivity;
	public WeakReference<SplashAdView> mAd;

	public AdRouter mAdRouter;
	public SplashAD splashAD;

	/**
	 * Stamped in onADPresent; onADClicked logs the click time minus this.
	 */
	public long mShowStartTime;
	/**
	 * Stamped after fetchAndShowIn has been called, so the display latency logged in onADPresent
	 * is measured from this point.
	 */
	public long mStartLoadTime ;


	public GDTSplashAdAdapter(WeakReference<Activity> activity,
							  WeakReference<SplashAdView> ad,
							  ViewGroup adContainer, AdRouter adRouter, AdBundleListener listener) {
		mListener = listener;
		mActivity = activity;
		mAd = ad;
		mAdRouter = adRouter;
		splashAD = new SplashAD(mActivity.get(), mAdRouter.getPublishId(), mAdRouter.getPlacementId(), this);
		splashAD.fetchAndShowIn(adContainer);
		mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
		mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
		mStartLoadTime = System.currentTimeMillis();
		mLogRequest.sendOtherSDKLoadLog(mAdRouter,0);
	}

	@Override
	public void loadAd(int sessionId) {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void onADDismissed() {
	     /* 
	     *闪屏页关闭HomeScreen状态时回调
	     */
		if(mListener != null){
			mListener.onDismissScreen();
		}
	}

	@Override
	public void onNoAD(final AdError error) {
		// 失败回调在UI线程处理，若无下一个广告源则通知失败
		mActivity.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any exception in the fallback is caught and logged, so it does not escape the
				// UI-thread runnable.
				try {
					BundleLog.printLog("GDT Splash Error "+error.getErrorMsg());
					boolean hasNextVendor = false;
					if(mAd.get() != null){
						hasNextVendor = mAd.get().mAdManager.reloadAd();
					}
					// The listener gets the SDK's own error code and message, while the log always
					// records 9999.
					if(mListener != null && !hasNextVendor){
						mListener.onFailedToReceiveAd(error.getErrorCode(),error.getErrorMsg());
					}
					mLogRequest.sendOtherSDKLoadFailLog(mAdRouter,9999);
				}catch (Exception e){
					BundleLog.e(e);
				}
			}
		});
	}

	@Override
	public void onADPresent() {
        /* 
	     * 闪屏页正常展示回调
	     */
		mShowStartTime = System.currentTimeMillis();
		if(mListener != null){
			mListener.onPresentScreen();
		}
		mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter,mShowStartTime - mStartLoadTime);
	}

	@Override
	public void onADClicked() {
		/* 
	     * 闪屏页点击回调
	     */
		if(mListener != null){
			mListener.onClickAd();
		}
		mLogRequest.sendOtherSDKClickLog(mAdRouter,System.currentTimeMillis() - mShowStartTime);
	}

	/**
	 * Countdown and exposure callbacks are left empty.
	 */
	@Override
	public void onADTick(long millisUntilFinished) {
		
	}

	@Override
	public void onADLoaded(long arg0) {
		if(mListener != null){
			mListener.getSource(mAdRouter.getAdVendor().getName());
		}
	}

	@Override
	public void onADExposure() {
		
	}
}

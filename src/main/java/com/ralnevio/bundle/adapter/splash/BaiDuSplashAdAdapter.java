/*
 * Wraps the Baidu splash SDK behind the bundle's adapter base. The constructor builds the SDK
 * splash object on the given container, with this adapter as its listener. It then sends the
 * developer-call and load logs and stamps the load start time. SDK callbacks become
 * AdBundleListener events, and a failure first asks the owning SplashAdView's manager to try
 * another vendor. loadAd and destroy do nothing, so all the work begins at construction.
 */
package com.ralnevio.bundle.adapter.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.SplashAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;

import java.lang.ref.WeakReference;

public class BaiDuSplashAdAdapter extends BaseAdAdapter implements SplashLpCloseListener {
	public AdBundleListener mListener;
	public WeakReference<Activity> mActivity;
	public WeakReference<SplashAdView> mAd;
	public AdRouter mAdRouter;

	/**
	 * Set when the ad is presented; onAdClick subtracts it to log the time from display to click.
	 */
	public long mShowStartTime;
	public long mStartLoadTime ;
	public SplashAd splashAD;

	public BaiDuSplashAdAdapter(WeakReference<Activity> activity,
			WeakReference<SplashAdView> ad,
			ViewGroup adContainer, AdRouter adRouter, AdBundleListener listener) {
		mListener = listener;
		mActivity = activity;
		mAd = ad;
		mAdRouter = adRouter;
		splashAD = new SplashAd(mActivity.get(), adContainer, this,   mAdRouter.getPlacementId(), true);
		mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
		mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
		// Taken after the SDK object is built; onAdPresent logs present time minus this, e.g. 1800
		// - 1000 = 800 ms.
		mStartLoadTime = System.currentTimeMillis();
		mLogRequest.sendOtherSDKLoadLog(mAdRouter,0);
	}

	@Override
	public void destroy() {

	}

	@Override
	public void loadAd(int sessionId) {
		
	}

	@Override
	public void onADLoaded() {
		if(mListener != null){
			mListener.getSource(mAdRouter.getAdVendor().getName());
		}
	}

	@Override
	public void onAdFailed(String arg0) {
		BundleLog.printLog("BD Splash Error "+arg0);
		boolean hasNextVendor = false;
		// If the view has been collected, hasNextVendor stays false and the failure goes straight
		// to the listener with code 1000, while the log records 9999.
		if(mAd.get() != null){
			hasNextVendor = mAd.get().mAdManager.reloadAd();
		}
		if(mListener != null && !hasNextVendor){
			mListener.onFailedToReceiveAd(1000,arg0);
		}
		mLogRequest.sendOtherSDKLoadFailLog(mAdRouter,9999);
	}

	@Override
	public void onAdPresent() {
		mShowStartTime = System.currentTimeMillis();
		if(mListener != null){
			mListener.onPresentScreen();
		}
		mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter,mShowStartTime - mStartLoadTime);
	}

	@Override
	public void onAdClick() {
		if(mListener != null){
			mListener.onClickAd();
		}
		mLogRequest.sendOtherSDKClickLog(mAdRouter,System.currentTimeMillis() - mShowStartTime);
	}

	@Override
	public void onAdDismissed() {
		/*
	     *闪屏页关闭HomeScreen状态时回调
	     */
		if(mListener != null){
			mListener.onDismissScreen();
		}
	}

	@Override
	public void onLpClosed() {
		
	}
	
}

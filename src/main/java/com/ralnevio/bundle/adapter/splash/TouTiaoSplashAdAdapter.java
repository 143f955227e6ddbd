/*
 * Loads an open-ad SDK splash through TTAdNative and places it in the caller's container. The
 * constructor builds an AdSlot from the router's placement id, then starts loadSplashAd with this
 * adapter as the load listener and logs the load start. On success, the returned TTSplashAd gets
 * this adapter as its interaction listener, and its view replaces the container's contents. Load,
 * show, click, skip and time-over events are forwarded to AdBundleListener with timing logs.
 * Errors and timeouts are reported at once, with no fallback to another vendor.
 */
package com.ralnevio.bundle.adapter.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;

import java.lang.ref.WeakReference;

public class TouTiaoSplashAdAdapter extends BaseAdAdapter implements TTSplashAd.AdInteractionListener, TTAdNative.SplashAdListener {
	public AdBundleListener mListener;
	public WeakReference<Activity> mActivity;
	public AdRouter mAdRouter;

	public TTAdNative mTTAdNative;
	public ViewGroup mContainer;
	public TTSplashAd mTTSpalshAd;

	public long mShowStartTime;
	public long mStartLoadTime ;

	public TouTiaoSplashAdAdapter(WeakReference<Activity> activity,
								  ViewGroup adContainer, AdRouter adRouter, AdBundleListener listener){
		mListener = listener;
		mActivity = activity;
		mContainer = adContainer;
		mAdRouter = adRouter;
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity.get());
		AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
		adSlotBuilder.setCodeId(mAdRouter.getPlacementId());
		adSlotBuilder.setSupportDeepLink(true);
		adSlotBuilder.setImageAcceptedSize(1242, 1863);
		AdSlot adSlot = adSlotBuilder.build();
		mTTAdNative.loadSplashAd(adSlot, this, 4000);
		// Stamped after loadSplashAd is called; onSplashAdLoad and onAdShow log the current time
		// minus this.
		mStartLoadTime = System.currentTimeMillis();
		mLogRequest.sendOtherSDKLoadLog(mAdRouter,0);
		mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
		mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
	}



	@Override
	public void loadAd(int sessionId){
	}

	@Override
	public void destroy() {
	}

	/**
	 * 加载广告失败回调
	 */
	@Override
	public void onError(int code, String message) {
		mLogRequest.sendOtherSDKLoadFailLog(mAdRouter,9999);
		if(mListener != null){
			mListener.onFailedToReceiveAd(code,message);
		}
	}

	/**
	 * 加载广告成功回调
	 */
	@Override
	public void onSplashAdLoad(TTSplashAd ttSpalshAd) {
		// A null ad is ignored, so the listener hears neither success nor failure for it.
		if(ttSpalshAd == null){
			return;
		}
		mTTSpalshAd = ttSpalshAd;
		mTTSpalshAd.setSplashInteractionListener(this);
		View view = mTTSpalshAd.getSplashView();
		// Clearing first leaves the splash view as the container's only child.
		mContainer.removeAllViews();
		mContainer.addView(view);
		mLogRequest.sendOtherSDKLoadSuccessLog(mAdRouter,System.currentTimeMillis() - mStartLoadTime);
		if(mListener != null){
			mListener.onReceiveAd();
		}
		if(mListener != null){
			mListener.getSource(mAdRouter.getAdVendor().getName());
		}
	}

	/**
	 * Timeouts are logged and reported with the same fixed code 2010.
	 */
	@Override
	public void onTimeout() {
		mLogRequest.sendOtherSDKLoadFailLog(mAdRouter,2010);
		if(mListener != null){
			mListener.onFailedToReceiveAd(2010,"Load image time out");
		}
	}

	@Override
	public void onAdClicked(View view, int type) {
		/* 
	     * 闪屏页点击回调
	     */
		if (mTTSpalshAd.getInteractionType() == 4) {
			Toast.makeText(mActivity.get(), "开始下载", Toast.LENGTH_SHORT).show();
		}
		mLogRequest.sendOtherSDKClickLog(mAdRouter,System.currentTimeMillis() - mShowStartTime);
		if(mListener != null){
			mListener.onClickAd();
		}
	}

	@Override
	public void onAdShow(View view, int type) {
		/* 
	     * 闪屏页正常展示回调
	     */
		mShowStartTime = System.currentTimeMillis();
		mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter,mShowStartTime - mStartLoadTime);
		if(mListener != null){
			mListener.onPresentScreen();
		}
	}

	@Override
	public void onAdSkip() {
		/* 
	     * 闪屏页点击跳过回调
	     */
		if(mListener != null){
			mListener.onDismissScreen();
		}
	}

	/**
	 * Both skipping and running out of time end as onDismissScreen, so the listener cannot tell
	 * them apart.
	 */
	@Override
	public void onAdTimeOver() {
		/* 
	     * 闪屏页展示完毕回调
	     */
		if(mListener != null){
			mListener.onDismissScreen();
		}
	}

}

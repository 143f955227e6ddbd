/*
 * Drives an interstitial request through TTAdNative. The constructor builds the TTAdNative on the
 * UI thread, and loadAd posts an AdSlot request; onInteractionAdLoad or onError then reports the
 * result. A successful load stores the TTInteractionAd and registers this adapter on it. From then
 * on, the display, clicks and dismissal that follow showAd come back through onAdShow, onAdClicked
 * and onAdDismiss. isReady and isLoading track the load state, and load and show timestamps feed
 * the durations sent to mLogRequest.
 */
package com.ralnevio.bundle.adapter.intertitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.InterAd;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;

import java.lang.ref.WeakReference;

/**
 * Interstitial adapter that loads through TTAdNative. It implements TTAdNative.InteractionAdListener
 * and TTInteractionAd.AdInteractionListener so this one instance can be passed as the listener for
 * both the request and the loaded TTInteractionAd.
 */
public class TouTiaoInterstitialAdAdapter extends BaseAdAdapter implements TTAdNative.InteractionAdListener, TTInteractionAd.AdInteractionListener {

    public WeakReference<Activity> mContext = null;
    public AdRouter mAdRouter = null;
    public AdBundleListener mListener =  null;
    public WeakReference<InterAd> mAd = null;

    /**
     * Stays null until the constructor's UI-thread post has run. While it is null, loadAd does
     * nothing, not even logging.
     */
    public TTAdNative mTTAdNative = null;

    public long mStartLoadTime = 0;    //开始填充广告时间
    public long mShowStartTime = 0;    //开始展示广告时间

    /**
     * Set only by onInteractionAdLoad, so showAd does nothing until a load has succeeded.
     */
    public TTInteractionAd interstitialAd;
    public boolean isLoading = false;  //是否正在加载，true：正在加载
    public boolean isReady = false;    //是否加载完毕 true:加载成功

    public TouTiaoInterstitialAdAdapter(WeakReference<Activity> context, WeakReference<InterAd> ad,AdRouter adRouter, AdBundleListener adBundleListener) {
        this.mContext = context;
        this.mAdRouter = adRouter;
        this.mListener = adBundleListener;
        this.mAd = ad;

        //创建头条广告加载对象
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext.get());
            }
        });
    }

    @Override
    public void loadAd(int placementSize) {
        if (mTTAdNative != null){
            // Set before the request is posted, so the flag is true while the post is pending.
            isLoading = true;

            //上报请求事件
            mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);

            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The slot carries the router's placement id, allows deep links and asks for
                    // images of 800 by 900.
                    AdSlot.Builder builder = new AdSlot.Builder();
                    builder.setCodeId(mAdRouter.getPlacementId());
                    builder.setSupportDeepLink(true);
                    builder.setImageAcceptedSize(800, 900);
                    AdSlot adSlot = builder.build();

                    //调用api接口
                    mTTAdNative.loadInteractionAd(adSlot, TouTiaoInterstitialAdAdapter.this);
                }
            });

            //开始记录填充广告耗时
            mStartLoadTime = System.currentTimeMillis();
            //上报实际向第三方服务器请求事件
            mLogRequest.sendOtherSDKLoadLog(mAdRouter, placementSize);
        }
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            //上报开发者调用展示事件
            mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
            // Passes the Activity from the weak reference. If it has been cleared, the SDK
            // receives null.
            interstitialAd.showInteractionAd(mContext.get());
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void destroy() {
        this.isLoading = false;
        this.isReady = false;
    }

    @Override
    public void onError(final int code, final String message) {
        try {
            // Reports straight to the listener with the SDK's code and message. No reload is
            // requested on this path.
            isReady = false;
            isLoading = false;
            //上报广告加载失败
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);

            if (mListener != null) mListener.onFailedToReceiveAd(code, message);
            BundleLog.printLog("TT Inter Error " + message);
        }catch (Exception e){
            BundleLog.e(e);
        }
    }

    public void onInteractionAdLoad(TTInteractionAd ad) {
        // A null ad is ignored without touching the flags. isLoading stays true and no listener
        // event fires.
        if (ad == null) return;
        this.interstitialAd = ad;
        // Without this registration, the show, click and dismiss events would not reach this
        // adapter.
        this.interstitialAd.setAdInteractionListener(this);
        isReady = true;
        isLoading = false;
        if (mListener != null) mListener.onReceiveAd();
        if (mListener != null) mListener.getSource(mAdRouter.getAdVendor().getName());

        //开始填充到填充成功耗时
        long duration = System.currentTimeMillis() - mStartLoadTime;
        mLogRequest.sendOtherSDKLoadSuccessLog(mAdRouter, duration);
    }

    public void onAdShow() {
        // Showing uses up the ad, so isReady() goes false.
        isReady = false;
        if (mListener != null) mListener.onPresentScreen();

        //开始展示广告的时间
        mShowStartTime = System.currentTimeMillis();
        // Measured from load start. A start of 1000 and a show at 4000 give 3000 ms.
        long duration = mShowStartTime - mStartLoadTime;
        mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, duration);
    }

    public void onAdClicked() {
        if (mListener != null) mListener.onClickAd();

        //被点击时间点
        long clickTime = System.currentTimeMillis();
        // Uses mShowStartTime from onAdShow. If no show has happened, it is 0 and the duration is
        // the current epoch time.
        long duration = clickTime - mShowStartTime; //展示到点击耗时（毫秒）
        mLogRequest.sendOtherSDKClickLog(mAdRouter, duration);
    }

    public void onAdDismiss() {
        if (mListener != null) mListener.onDismissScreen();
    }
}

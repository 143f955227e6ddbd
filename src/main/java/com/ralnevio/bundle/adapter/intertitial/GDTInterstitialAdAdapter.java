/*
 * Wraps a UnifiedInterstitialAD as a BaseAdAdapter. The constructor creates the SDK object on the
 * UI thread with this adapter as its listener, and loadAd asks it for an ad. The SDK answers with
 * onADReceive or onNoAD, and after showAd it reports onADOpened, onADExposure, onADClicked and
 * onADClosed. These callbacks keep isReady and isLoading current, forward events to the
 * AdBundleListener and send timing logs through mLogRequest. The load-to-fill, load-to-open and
 * open-to-click durations rest on the shared timestamps mStartLoadTime and mShowStartTime, so they
 * assume loadAd and onADOpened ran first.
 */
package com.ralnevio.bundle.adapter.intertitial;

import android.app.Activity;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.InterAd;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

public class GDTInterstitialAdAdapter extends BaseAdAdapter implements UnifiedInterstitialADListener {

    /**
     * Weak so the adapter does not hold the Activity alive. Every UI-thread post calls get() on
     * it, so the Activity must still be referenced when those methods run.
     */
    public WeakReference<Activity> mContext = null;
    public AdRouter mAdRouter = null;
    public AdBundleListener mListener =  null;
    /**
     * Holder whose mAdManger is asked to reload when no ad is filled. If it has been collected,
     * the failure goes straight to the listener.
     */
    public WeakReference<InterAd> mAd = null;

    public long mStartLoadTime = 0;    //开始填充广告时间
    public long mShowStartTime = 0;    //开始展示广告时间

    public UnifiedInterstitialAD interstitialAd;
    public boolean isLoading = false;  //是否正在加载，true：正在加载
    public boolean isReady = false;    //是否加载完毕 true:加载成功

    public GDTInterstitialAdAdapter(WeakReference<Activity> context, WeakReference<InterAd> ad,AdRouter adRouter, AdBundleListener adBundleListener) {
        this.mContext = context;
        this.mAdRouter = adRouter;
        this.mListener = adBundleListener;
        this.mAd = ad;

        //新建广点通插屏实例
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs this at once when already on the UI thread but only posts it
                // from any other thread. In that case interstitialAd can still be null right after
                // construction, and loadAd then does nothing.
                interstitialAd = new UnifiedInterstitialAD(mContext.get(), mAdRouter.getPublishId(), mAdRouter.getPlacementId(), GDTInterstitialAdAdapter.this);
            }
        });

    }

    @Override
    public void loadAd(int placementSize) {
        if (interstitialAd != null){
            // Set before the post, so the flag is already true while the request waits for the UI
            // thread.
            isLoading = true;
            //请求广点通插屏广告数据
            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAD();
                }
            });

            //上报请求事件
            mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
            //开始记录填充广告耗时
            mStartLoadTime = System.currentTimeMillis();
            //上报实际向第三方服务器请求事件
            mLogRequest.sendOtherSDKLoadLog(mAdRouter, placementSize);
        }
    }

    @Override
    public void showAd() {
        if (interstitialAd != null){
            // The outcome of showing arrives through onADOpened, onADExposure and onADClosed.
            interstitialAd.showAsPopupWindow();

            mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void onADReceive() {
        // Marks a fill. isReady() returns true until an open, exposure, failure or destroy clears
        // it.
        isReady = true;
        isLoading = false;
        if (mListener != null) mListener.onReceiveAd();
        if (mListener != null) mListener.getSource(mAdRouter.getAdVendor().getName());

        //开始填充到填充成功耗时
        long duration = System.currentTimeMillis() - mStartLoadTime;
        mLogRequest.sendOtherSDKLoadSuccessLog(mAdRouter, duration);

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(final AdError adError) {
        try {
            // Handling is moved to the UI thread. When this callback comes from another thread,
            // exceptions thrown inside run() happen later and are not caught by this try.
            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isReady = false;
                    isLoading = false;
                    boolean isReload = false;
                    // A true result from reloadAd means another load is under way, so the listener
                    // is not told of this failure. The failure is still logged.
                    if (mAd.get() != null) isReload = mAd.get().mAdManger.reloadAd();
                    if (mListener != null && !isReload) mListener.onFailedToReceiveAd(adError.getErrorCode(), adError.getErrorMsg());

                    // Logged with the fixed code 9999, not the SDK's error code.
                    mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
                    BundleLog.printLog("GDT Inter Error " + adError.getErrorMsg());
                }
            });
        }catch (Exception e){
            BundleLog.e(e);
        }
    }

    @Override
    public void onADOpened() {
        // Opening uses up the loaded ad, so isReady goes false.
        isReady = false;
        if (mListener != null) mListener.onPresentScreen();

        //开始展示广告的时间
        mShowStartTime = System.currentTimeMillis();
        // Measured from load start, not from fill. A start of 1000, a fill at 1450 and an open at
        // 3000 give 2000 ms.
        long duration = mShowStartTime - mStartLoadTime;
        mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, duration);
    }

    @Override
    public void onADExposure() {
        isReady = false;
    }

    @Override
    public void onADClicked() {
        if (mListener != null) mListener.onClickAd();

        //被点击时间点
        long clickTime = System.currentTimeMillis();
        // Relies on onADOpened having set mShowStartTime. Before any open it is 0, and the
        // duration becomes the whole current epoch time.
        long duration = clickTime - mShowStartTime; //展示到点击耗时（毫秒）
        mLogRequest.sendOtherSDKClickLog(mAdRouter, duration);
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (mListener != null) mListener.onDismissScreen();
    }

    @Override
    public void dismiss() {
        if (interstitialAd != null){
            interstitialAd.close();

            mLogRequest.sendOtherSDKDeveloperCallCloseLog(mAdRouter);
        }
    }

    @Override
    public void destroy() {
        // Releases the SDK object but keeps the reference. Both flags are reset, so isReady()
        // returns false afterwards.
        if (interstitialAd != null) interstitialAd.destroy();
        this.isLoading = false;
        this.isReady = false;
    }
}

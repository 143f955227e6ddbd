/*
 * Adapts the Baidu interstitial SDK to the bundle's adapter lifecycle and listener callbacks,
 * reporting load, show, click, close and failure through the shared LogRequest. The constructor
 * builds the SDK ad on the UI thread, starts a first load there, and creates the static
 * main-thread handler. loadAd later schedules a reload after 2 seconds and a timeout 3 seconds
 * after that, both tagged with this adapter so destroy can cancel them. SDK callbacks update
 * isInterResponse, isReady and isLoading. On failure, the owning InterAd's manager is asked to try
 * another route before the listener is told.
 */
package com.ralnevio.bundle.adapter.intertitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.InterAd;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

import java.lang.ref.WeakReference;

/**
 * 百度插屏
 */

public class BaiDuInterstitialAdAdapter extends BaseAdAdapter implements InterstitialAdListener {
    public InterstitialAd interstitialAd;
    /**
     * Held weakly, so the adapter does not keep the activity alive.
     */
    public WeakReference<Activity> mContext;
    public AdRouter mAdRouter;
    public AdBundleListener mListener;

    public boolean isLoading = false;
    /**
     * Set by onAdReady and cleared by presentation, failure and destroy; isReady() returns this
     * flag rather than asking the SDK.
     */
    public boolean isReady = false;

    public WeakReference<InterAd> mAd;

    /**
     * Cleared when a scheduled reload starts, and set by onAdReady, onAdPresent or onAdFailed; the
     * timeout runnable checks it.
     */
    public boolean isInterResponse = false;
    /**
     * Static and created lazily on the main looper by the first constructor task, so every Baidu
     * interstitial adapter shares it, and loadAd relies on that task having run.
     */
    public static Handler mHandler;
    public long mStartLoadTime;
    public long mShowStartTime;

    public BaiDuInterstitialAdAdapter(WeakReference<Activity> context, WeakReference<InterAd> ad, AdRouter adRouter, AdBundleListener adListener) {
        this.mContext = context;
        this.mAdRouter = adRouter;
        this.mListener = adListener;
        this.mAd = ad;
        // Needs the activity to still be reachable. The SDK object is created asynchronously, so
        // interstitialAd stays null until this runnable runs.
        context.get().runOnUiThread(new Runnable() {
            public void run() {
                interstitialAd = new InterstitialAd(mContext.get(), mAdRouter.getPlacementId());
                interstitialAd.setListener(BaiDuInterstitialAdAdapter.this);
                interstitialAd.loadAd();
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        });
    }

    @Override
    public void dismiss() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // The close log is sent only when an SDK ad exists.
            mLogRequest.sendOtherSDKDeveloperCallCloseLog(mAdRouter);
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            interstitialAd.showAd(mContext.get());
            mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
        }
    }

    @Override
    public void destroy() {
        if (mHandler != null) {
            // Uses this adapter as the token, so only the reload and timeout runnables posted by
            // this instance are removed.
            mHandler.removeCallbacksAndMessages(this);
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        isLoading = false;
        isReady = false;
    }

    @Override
    public void loadAd(int isFailOver) {
        // A call made before the constructor's UI task has built the ad does nothing and sends no
        // logs.
        if (interstitialAd != null) {
            isLoading = true;
            // Example: a call at uptime 10,000 ms reloads at 12,000 ms. If no callback arrives by
            // 15,000 ms, the ad is destroyed and "load time out" is reported through onAdFailed.
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                    isInterResponse = false;
                    // Fail the load if no callback arrives in time
                    mHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (!isInterResponse) {
                                interstitialAd.destroy();
                                onAdFailed("load time out");
                            }
                        }
                    }, BaiDuInterstitialAdAdapter.this, SystemClock.uptimeMillis() + 3000);
                }
            }, BaiDuInterstitialAdAdapter.this, SystemClock.uptimeMillis() + 2000);
            mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
            // Load timing starts when loadAd is called, not when the delayed SDK load runs, so the
            // success duration includes the 2 second delay.
            mStartLoadTime = System.currentTimeMillis();
            mLogRequest.sendOtherSDKLoadLog(mAdRouter, isFailOver);
        }
    }

    @Override
    public void onAdReady() {
        isInterResponse = true;
        isReady = true;
        isLoading = false;
        if (mListener != null) {
            mListener.onReceiveAd();
        }
        if (mListener != null) {
            mListener.getSource(mAdRouter.getAdVendor().getName());
        }
        mLogRequest.sendOtherSDKLoadSuccessLog(mAdRouter, System.currentTimeMillis() - mStartLoadTime);
    }

    @Override
    public void onAdPresent() {
        isInterResponse = true;
        isReady = false;
        if (mListener != null) {
            mListener.onPresentScreen();
        }
        mShowStartTime = System.currentTimeMillis();
        // Display time is measured from the last loadAd call. mShowStartTime then becomes the base
        // for the click delay.
        mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, mShowStartTime - mStartLoadTime);
    }

    @Override
    public void onAdDismissed() {
        if (mListener != null) {
            mListener.onDismissScreen();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        try {
            isInterResponse = true;
            isReady = false;
            isLoading = false;
            // 失败轮播逻辑
            boolean isFailLoop = false;
            // If reloadAd reports that another route is being tried, the listener's failure
            // callback is held back. The failure log with code 9999 is sent in either case.
            if (mAd.get() != null) {
                isFailLoop = mAd.get().mAdManger.reloadAd();
            }
            if (mListener != null && !isFailLoop) {
                mListener.onFailedToReceiveAd(1000, msg);
            }
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
            BundleLog.printLog("BD Inter Error " + msg);
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    @Override
    public void onAdClick(InterstitialAd ad) {
        if (mListener != null) {
            mListener.onClickAd();
        }
        // Time from presentation to click. If onAdPresent never ran, mShowStartTime is 0 and this
        // is the current epoch time.
        long shakeTime = System.currentTimeMillis() - mShowStartTime;
        mLogRequest.sendOtherSDKClickLog(mAdRouter, shakeTime);
    }
}

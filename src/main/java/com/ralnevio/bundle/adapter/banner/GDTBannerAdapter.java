/*
 * Hosts a third-party unified banner view in the bundle's BannerAdView and acts as its listener.
 * On the UI thread, the constructor creates the view with the publisher and placement ids, turns
 * on auto-refresh and swaps the view into the container. loadAd does nothing if that posted work
 * has not yet set banner. Callbacks forward to the AdBundleListener with timing logs taken from
 * mStartLoadTime and mShowStartTime. Failures first ask the container's ad manager to reload, and
 * the error is reported only when no reload happens.
 */
package com.ralnevio.bundle.adapter.banner;

import android.app.Activity;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.BannerAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

public class GDTBannerAdapter extends BaseAdAdapter implements UnifiedBannerADListener {

    public WeakReference<Activity> mContext;

    public WeakReference<BannerAdView> mAd;

    public AdRouter mAdRouter;

    public AdBundleListener mListener;

    public UnifiedBannerView banner;

    public long mStartLoadTime;

    public long mShowStartTime;

    public GDTBannerAdapter(WeakReference<Activity> context, WeakReference<BannerAdView> ad, AdRouter adRouter, AdBundleListener listener) {
        mContext = context;
        mAdRouter = adRouter;
        mListener = listener;
        mAd = ad;
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner = new UnifiedBannerView(mContext.get(), mAdRouter.getPublishId(), mAdRouter.getPlacementId(), GDTBannerAdapter.this);
                // Turns on the SDK's own periodic refresh with a value of 30.
                banner.setRefresh(30);
                // The view is attached only while the weakly held container is still alive.
                if (banner != null && mAd != null && mAd.get() != null) {
                    mAd.get().removeAllViews();
                    mAd.get().addView(banner);
                }
            }
        });
    }


    @Override
    public void onADReceive() {
        if (mListener != null) {
            mListener.onReceiveAd();
        }
        if (mListener != null) {
            mListener.getSource(mAdRouter.getAdVendor().getName());
        }
    }

    @Override
    public void onADExposure() {
        if (mListener != null) {
            mListener.onPresentScreen();
        }
        mShowStartTime = System.currentTimeMillis();
        // Display latency: for example, a load at 1000 ms and an exposure at 1800 ms logs 800.
        mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, mShowStartTime - mStartLoadTime);
    }

    @Override
    public void onADOpenOverlay() {
    }

    @Override
    public void onADCloseOverlay() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void destroy() {
        // Destroy runs on the UI thread, but onDismissScreen below fires immediately on the
        // caller's thread.
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null) {
                    banner.destroy();
                }
            }
        });
        if (mListener != null) {
            mListener.onDismissScreen();
        }
    }


    @Override
    public void onADClicked() {
        if (mListener != null) {
            mListener.onClickAd();
        }
        // Logs the time from the last exposure to this click.
        mLogRequest.sendOtherSDKClickLog(mAdRouter, System.currentTimeMillis() - mShowStartTime);
    }

    @Override
    public void onADClosed() {
        if (mListener != null) {
            mListener.onDismissScreen();
        }
    }

    @Override
    public void onNoAD(AdError exception) {
        // Exceptions during reload or reporting are logged and swallowed, keeping them out of the
        // SDK's callback.
        try {
            // The failure log is sent before any reload, so each failed attempt is counted.
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
            boolean reloadAd = false;
            if (mAd.get() != null) {
                reloadAd = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null) {
                if (!reloadAd) {
                    mListener.onFailedToReceiveAd(exception.getErrorCode(), exception.getErrorMsg());
                }
            }
            BundleLog.printLog("GDT Banner Error " + exception.getErrorMsg());
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    @Override
    public void loadAd(final int isFailOver) {
        // banner is set by work that the constructor posted to the UI thread, so a call made
        // before that work runs is dropped without logging.
        if (banner == null) {
            return;
        }else {
            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    banner.loadAD();
                }
            });
            mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
            mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
            mStartLoadTime = System.currentTimeMillis();
            mLogRequest.sendOtherSDKLoadLog(mAdRouter, isFailOver);
        }
    }

}

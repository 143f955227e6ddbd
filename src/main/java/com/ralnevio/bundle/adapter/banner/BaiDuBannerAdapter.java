/*
 * Hosts a third-party banner SDK view inside the bundle's BannerAdView. loadAd builds the SDK view
 * on the UI thread, swaps it into the container and logs the request, and the SDK reports back
 * through adViewListener. Each callback is forwarded to the AdBundleListener, with timing logs
 * measured from mStartLoadTime and mShowStartTime. On failure the container's ad manager is asked
 * to reload first, and the error reaches the listener only if no reload happens.
 */
package com.ralnevio.bundle.adapter.banner;

import android.app.Activity;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.BannerAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BaiDuBannerAdapter extends BaseAdAdapter {

    public WeakReference<Activity> mContext;

    public WeakReference<BannerAdView> mAd;

    public AdRouter mAdRouter;

    public AdBundleListener mListener;

    public AdView banner;

    /**
     * Set in loadAd and read in onAdShow to log the time from request to display.
     */
    public long mStartLoadTime;

    /**
     * Set on display and read in onAdClick to log the time from display to click.
     */
    public long mShowStartTime;


    public BaiDuBannerAdapter(WeakReference<Activity> context, WeakReference<BannerAdView> ad, AdRouter adRouter, AdBundleListener listener) {
        mContext = context;
        mAdRouter = adRouter;
        mListener = listener;
        mAd = ad;
    }

    public AdViewListener adViewListener = new AdViewListener() {
        @Override
        public void onAdSwitch() {
        }

        @Override
        public void onAdShow(JSONObject jsonObject) {
            if (mListener != null) {
                mListener.onPresentScreen();
            }
            mShowStartTime = System.currentTimeMillis();
            mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, mShowStartTime - mStartLoadTime);
        }

        @Override
        public void onAdClick(JSONObject jsonObject) {
            if (mListener != null) {
                mListener.onClickAd();
            }
            mLogRequest.sendOtherSDKClickLog(mAdRouter, System.currentTimeMillis() - mShowStartTime);
        }

        @Override
        public void onAdFailed(String error) {
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
            boolean reloadAd = false;
            // The container is held only weakly; if it has been collected, no reload is tried and
            // the failure goes straight to the listener.
            if (mAd.get() != null) {
                reloadAd = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null) {
                // The failure is not reported when a reload has started, since another attempt is
                // pending.
                if (!reloadAd) {
                    mListener.onFailedToReceiveAd(1000, error);
                }
            }
            BundleLog.printLog("BD Banner Error " + error);
        }

        @Override
        public void onAdReady(AdView adView) {
            if (mListener != null) {
                mListener.onReceiveAd();
            }
            if (mListener != null) {
                mListener.getSource(mAdRouter.getAdVendor().getName());
            }
        }

        @Override
        public void onAdClose(JSONObject jsonObject) {
            if (mListener != null) {
                mListener.onDismissScreen();
            }
        }
    };

    @Override
    public void loadAd(final int value) {
        // Views may only be created and attached on the UI thread, and mContext.get() must still
        // return the Activity or this call throws.
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner = new AdView(mContext.get(), mAdRouter.getPlacementId());
                banner.setListener(adViewListener);
                if (banner != null && mAd != null && mAd.get() != null) {
                    mAd.get().removeAllViews();
                    mAd.get().addView(banner);
                }
            }
        });
        mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
        mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
        mStartLoadTime = System.currentTimeMillis();
        mLogRequest.sendOtherSDKLoadLog(mAdRouter, value);
    }


    @Override
    public void destroy() {
        // Teardown is posted to the UI thread, while the dismiss callback below fires at once on
        // the calling thread.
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
}

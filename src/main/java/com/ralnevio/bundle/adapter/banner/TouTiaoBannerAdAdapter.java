/*
 * Loads a banner from a third-party native ad SDK and places its view in the bundle's
 * BannerAdView. The constructor creates the SDK's loader on the UI thread. loadAd builds an ad
 * slot from the placement id and requests a banner, and this adapter receives the result as
 * BannerAdListener. When a banner arrives, its view is attached on the UI thread and this adapter
 * is registered for its show and click events, which feed the AdBundleListener and the timing
 * logs. Errors first ask the container's ad manager to reload and reach the listener only when no
 * reload happens.
 */
package com.ralnevio.bundle.adapter.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.BannerAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;

import java.lang.ref.WeakReference;

public class TouTiaoBannerAdAdapter extends BaseAdAdapter implements TTAdNative.BannerAdListener, TTBannerAd.AdInteractionListener {


    public WeakReference<Activity> mContext;

    public WeakReference<BannerAdView> mAd;

    public AdRouter mAdRouter;

    public AdBundleListener mListener;

    public TTAdNative mTTAdNative;

    public long mStartLoadTime;

    public long mShowStartTime;

    public TouTiaoBannerAdAdapter(WeakReference<Activity> context, WeakReference<BannerAdView> ad, AdRouter adRouter, AdBundleListener listener) {
        mContext = context;
        mListener = listener;
        mAd = ad;
        mAdRouter = adRouter;
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mTTAdNative is assigned only once this posted runnable runs, so loadAd calls
                // made before then are ignored.
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext.get());
            }
        });
    }


    @Override
    public void loadAd(final int isFailOver) {
        if (mTTAdNative != null) {
            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdSlot.Builder builder = new AdSlot.Builder();
                    builder.setCodeId(mAdRouter.getPlacementId());
                    builder.setSupportDeepLink(true);
                    builder.setImageAcceptedSize(600, 260);
                    AdSlot adSlot = builder.build();
                    mTTAdNative.loadBannerAd(adSlot, TouTiaoBannerAdAdapter.this);
                }
            });
            mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
            mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
            // Stamp read in onAdShow; for example, a load at 2000 ms and a show at 2600 ms logs
            // 600.
            mStartLoadTime = System.currentTimeMillis();
            mLogRequest.sendOtherSDKLoadLog(mAdRouter, isFailOver);
        }
    }


    @Override
    public void onError(int i, String s) {
        // Exceptions from reload or reporting are logged and swallowed, so they never escape the
        // SDK callback.
        try {
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
            boolean reloadAd = false;
            if (mAd.get() != null) {
                reloadAd = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null) {
                if (!reloadAd) {
                    mListener.onFailedToReceiveAd(i, s);
                }
            }
            BundleLog.printLog("TT Banner Error " + s);
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    /**
     * Receipt is reported to the listener at once, before the view is attached on the UI thread.
     * onReceiveAd can therefore fire even when the view is later dropped because it or the
     * container is missing.
     */
    public void onBannerAdLoad(final TTBannerAd ttBannerAd) {

        if (mListener != null) {
            mListener.onReceiveAd();
        }
        if (mListener != null) {
            mListener.getSource(mAdRouter.getAdVendor().getName());
        }

        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ttBannerAd == null) {
                    return;
                }
                View bannerView = ttBannerAd.getBannerView();
                if (bannerView == null || mAd.get() == null) {
                    return;
                }
                //设置广告互动监听回调
                ttBannerAd.setBannerInteractionListener(TouTiaoBannerAdAdapter.this);

                mAd.get().removeAllViews();
                // Widens the container to fill its parent before the banner is added; this relies
                // on the container already having layout params.
                mAd.get().getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT; // 撑满父容器

                mAd.get().addView(bannerView);
            }
        });
    }

    public void onAdShow(View view, int i) {
        if (mListener != null) {
            mListener.onPresentScreen();
        }
        mShowStartTime = System.currentTimeMillis();
        mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, mShowStartTime - mStartLoadTime);
    }

    public void onAdClicked(View view, int i) {
        if (mListener != null) {
            mListener.onClickAd();
        }
        // Logs the delay from the last show to this click.
        mLogRequest.sendOtherSDKClickLog(mAdRouter, System.currentTimeMillis() - mShowStartTime);
    }

    @Override
    public void destroy() {
        // Only reports a dismiss; the SDK banner view is left in the container.
        if (mListener != null) {
            mListener.onDismissScreen();
        }
    }


}

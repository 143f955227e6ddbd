/*
 * Hosts the bundle's own SDK banner view in a BannerAdView and relays its events. On the UI
 * thread, the constructor clears the container, creates the view and registers this adapter as its
 * AdListener. loadAd uses the banner field, so it depends on that posted work having run first.
 * Each AdListener callback forwards to the AdBundleListener, and on failure the container's ad
 * manager is asked to reload first.
 */
package com.ralnevio.bundle.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.AdView;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.BannerAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.exception.PBException;

import java.lang.ref.WeakReference;

public class ChanceBannerAdAdapter extends BaseAdAdapter implements AdListener {

    public WeakReference<Activity> mContext;

    public WeakReference<BannerAdView> mAd;

    public AdRouter mAdRouter;

    public AdBundleListener mListener;

    public AdView banner;

    public ChanceBannerAdAdapter(WeakReference<Activity> context, WeakReference<BannerAdView> ad, final AdRouter adRouter, AdBundleListener listener) {
        mContext = context;
        mAdRouter = adRouter;
        mListener = listener;
        mAd = ad;
        // The container is taken from the weak reference here and held strongly by the runnable
        // until it runs.
        final ViewGroup container = mAd.get();
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                banner = new AdView(mContext.get(), adRouter.getPlacementId());
                banner.setAdListener(ChanceBannerAdAdapter.this);
                container.addView(banner);
            }
        });
    }


    @Override
    public void loadAd(final int isFailOver) {
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest bannerAdRequest = new AdRequest();
                // The fail-over flag from the caller is passed to the SDK request unchanged.
                bannerAdRequest.setIsFailOver(isFailOver);
                banner.loadAd(bannerAdRequest);
            }
        });
    }

    @Override
    public void onReceiveAd() {
        if (mListener != null) {
            mListener.onReceiveAd();
        }
        if (mListener != null) {
            mListener.getSource(mAdRouter.getAdVendor().getName());
        }
    }

    @Override
    public void onFailedToReceiveAd(PBException exception) {
        // Any exception thrown while reloading or reporting is logged and swallowed, so the SDK
        // callback returns normally.
        try {
            boolean reloadAd = false;
            if (mAd.get() != null) {
                reloadAd = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null) {
                // The failure is not reported when the ad manager started a reload, since another
                // attempt follows.
                if (!reloadAd) {
                    mListener.onFailedToReceiveAd(exception.getErrorCode(), exception.getErrorMsg());
                }
            }
            BundleLog.printLog("CS Banner Error " + exception.getErrorMsg());
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    @Override
    public void onDismissScreen() {
        if (mListener != null) {
            mListener.onDismissScreen();
        }
    }

    @Override
    public void onClickAd() {
        if (mListener != null) {
            mListener.onClickAd();
        }
    }

    @Override
    public void onPresentScreen() {
        if (mListener != null) {
            mListener.onPresentScreen();
        }
    }

    @Override
    public void destroy() {
        // Unlike loadAd, this calls destroy on the calling thread rather than posting it.
        if (banner != null) {
            banner.destroy();
        }
    }
}

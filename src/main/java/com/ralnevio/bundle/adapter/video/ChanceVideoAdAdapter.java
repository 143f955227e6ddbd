/*
 * Wraps a VideoAd for one placement and forwards its ChanceVideoAdListener callbacks to a
 * BundleVideoAdListener almost one to one. The VideoAd is created on the UI thread, where it is
 * also oriented and given this adapter as its listener, and loads are queued on that thread too. A
 * failed load first asks the VideoAdView's mAdManager to reloadAd, and a dismissal asks the
 * manager to load the next ad. No log requests are sent from here.
 */
package com.ralnevio.bundle.adapter.video;

import android.app.Activity;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.VideoAd;
import com.ralnevio.ads.listener.ChanceVideoAdListener;
import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.VideoAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleVideoAdListener;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.exception.PBException;
import com.ralnevio.util.EnvironmentUtil;

import java.lang.ref.WeakReference;

public class ChanceVideoAdAdapter extends BaseAdAdapter implements ChanceVideoAdListener {
    public BundleVideoAdListener mListener;
    public VideoAd videoAd;
    public WeakReference<Activity> mContext;
    public WeakReference<VideoAdView> mAd;
    public AdRouter mAdRouter;
    public ChanceVideoAdAdapter(final WeakReference<Activity> mContext, WeakReference<VideoAdView> adView,
            final AdRouter adRouter, BundleVideoAdListener videoAdListener){
        this.mContext = mContext;
        this.mListener = videoAdListener;
        this.mAd = adView;
        this.mAdRouter = adRouter;
        // The VideoAd exists only after this queued action has run, and showAd and destroy skip
        // their work while videoAd is null.
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoAd = new VideoAd(mContext.get(), adRouter.getPlacementId());
               // Vertical play is chosen from the orientation read once here at construction;
               // landscape or any other value gives non-vertical.
               if(EnvironmentUtil.getInstance().getOrientation() == EnvironmentUtil.ORIENTATION_PORTRAIT){
                   videoAd.setIsVertical(true);
               } else {
                   videoAd.setIsVertical(false);
               }
                videoAd.setAdListener(ChanceVideoAdAdapter.this);
            }
        });

    }

    @Override
    public void loadAd(final int isFailOver) {
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest =new AdRequest();
                // isFailOver travels on the AdRequest instead of going into a load log as in the
                // other video adapters.
                adRequest.setIsFailOver(isFailOver);
                videoAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void destroy() {
        if(videoAd!=null){
            videoAd.destroy();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFailedToReceiveAd(PBException e) {
        try {
            boolean insideLoaded = false;
            if (mAd.get() != null) {
                // When the manager starts another load it returns true, and the app is not told of
                // this failure.
                insideLoaded = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null && !insideLoaded) {
                // The error code and message come straight from the PBException, not from a fixed
                // code.
                mListener.onFailedToReceiveAd(e.getErrorCode(),e.getErrorMsg());
            }
            BundleLog.printLog("CS Video Error "+e.getErrorMsg());
        } catch (Exception e1) {
            // Any exception from the reload or the listener call is only logged, so it does not
            // escape into the SDK callback.
            BundleLog.e(e1);
        }
    }

    @Override
    public void onReceiveAd() {
        if (mListener != null) {
            mListener.onReceiveAd();
        }

        if (mListener != null) {
            // getSource receives the router's vendor name right after onReceiveAd.
            mListener.getSource(mAdRouter.getAdVendor().getName());
        }
    }

    @Override
    public void showAd() {
        if(videoAd!=null){
            // If the VideoAd has not been created yet, a show request does nothing.
            videoAd.show();
        }
    }

    @Override
    public void onClickAd() {
        if (mListener != null) {
            mListener.onClickAd();
        }
    }

    @Override
    public void onDismissScreen() {
        if (mListener != null) {
            mListener.onDismissScreen();
        }
        if (mAd.get() != null) {
            // Dismissal triggers a fresh load through the manager so that the next ad is prepared.
            mAd.get().mAdManager.loadAd(true);
        }
    }

    @Override
    public void onPresentScreen() {
        if (mListener != null) {
            mListener.onPresentScreen();
        }
    }

    @Override
    public void onVideoReady() {
        if (mListener != null) {
            mListener.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        if (mListener != null) {
            mListener.onVideoStart();
        }
    }

    @Override
    public void onVideoComplete(boolean b) {
        if (mListener != null) {
            // The SDK's completion flag is passed through unchanged.
            mListener.onVideoComplete(b);
        }
    }
}

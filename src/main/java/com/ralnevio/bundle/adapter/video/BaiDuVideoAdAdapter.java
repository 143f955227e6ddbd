/*
 * Wraps a RewardVideoAd for one placement and turns its callbacks into BundleVideoAdListener
 * events and log requests, which go through the inherited mLogRequest. The SDK object is built,
 * loaded and shown through the Activity's runOnUiThread. loadAd sets mStartLoadTime, and the
 * success and click logs measure elapsed time from it. Both failure callbacks first ask the
 * VideoAdView's mAdManager to reloadAd and tell the listener only when that returns false. Closing
 * the ad asks the same manager for a fresh load.
 */
package com.ralnevio.bundle.adapter.video;

import android.app.Activity;

import com.baidu.mobads.rewardvideo.RewardVideoAd;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.VideoAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleVideoAdListener;
import com.ralnevio.bundle.util.BundleLog;

import java.lang.ref.WeakReference;

/**
 * Bridges the RewardVideoAd callbacks to BundleVideoAdListener and the log requests. On each failure path
 * the VideoAdView's manager gets a chance to reload before the app is told.
 */
public class BaiDuVideoAdAdapter extends BaseAdAdapter implements RewardVideoAd.RewardVideoAdListener{
    public BundleVideoAdListener mListener;
    public RewardVideoAd mRewardVideoAd;
    public WeakReference<Activity> mContext;
    public WeakReference<VideoAdView> mAd;
    public AdRouter mAdRouter;
    /**
     * loadAd stamps mStartLoadTime, and the load-success and click logs read it; mShowStartTime is
     * stamped when the ad is shown.
     */
    public long mStartLoadTime,mShowStartTime;


    public BaiDuVideoAdAdapter(WeakReference<Activity> mContext, WeakReference<VideoAdView> ad,AdRouter adRouter,BundleVideoAdListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.mAd = ad;
        this.mAdRouter = adRouter;
        // runOnUiThread runs the action at once on the UI thread but only queues it from any other
        // thread, so mRewardVideoAd can still be null right after the constructor returns; showAd
        // checks for that case.
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd = new RewardVideoAd(mContext.get(), adRouter.getPlacementId(), BaiDuVideoAdAdapter.this, false);
            }
        });
    }

    @Override
    public void onAdFailed(String msg) {
        try {
            boolean insideLoaded = false;
            if (mAd.get() != null) {
                // A true result means the manager has taken over with another load, so the app is
                // not told about this failure.
                insideLoaded = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null && !insideLoaded) {
                final String message = msg;
                // This failure reaches the listener through the UI thread with the fixed code 1000
                // and the SDK message, unlike onVideoDownloadFailed, which calls the listener
                // directly.
                mContext.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onFailedToReceiveAd(1000, message);
                    }
                });
            }
            // The fail log goes out whether or not the manager reloaded, and always carries code
            // 9999.
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter,9999);
            BundleLog.printLog("BD Video Error "+msg);
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    @Override
    public void loadAd(int isFailOver) {
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.load();
            }
        });
        mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
        // The start time is taken after the load is queued, and onVideoDownloadSuccess logs the
        // difference: a load started at 1000 ms that finishes at 3500 ms is logged as 2500.
        mStartLoadTime = System.currentTimeMillis();
        mLogRequest.sendOtherSDKLoadLog(mAdRouter,isFailOver);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onVideoDownloadSuccess() {
        if (mListener != null) {
            mListener.onVideoReady();
        }
        if (mListener != null) {
            mListener.onReceiveAd();
        }

        if (mListener != null) {
            mListener.getSource(mAdRouter.getAdVendor().getName());
        }
        mLogRequest.sendOtherSDKVideoLoadSuccessLog(mAdRouter,System.currentTimeMillis() - mStartLoadTime,-1,-1);
    }

    @Override
    public void onVideoDownloadFailed() {
        boolean insideLoaded = false;
        if (mAd.get() != null) {
            insideLoaded = mAd.get().mAdManager.reloadAd();
        }
        if (mListener != null && !insideLoaded) {
            // Called on the callback's own thread with code 1000 and a fixed message.
            mListener.onFailedToReceiveAd(1000, "videodownloadfailed");
        }
        mLogRequest.sendOtherSDKLoadFailLog(mAdRouter,9999);
        BundleLog.printLog("BD Video Download Failed ");
    }

    @Override
    public void playCompletion() {
        if (mListener != null) {
            // Completion always reports false to onVideoComplete, then sends onPresentScreen, and
            // logs completion with value 0.
            mListener.onVideoComplete(false);
        }
        if (mListener != null) {
            mListener.onPresentScreen();
        }
        mLogRequest.sendOtherSDKVideoPlayComplete(mAdRouter,0,-1);
    }

    @Override
    public void showAd() {
        if(mRewardVideoAd == null) {
            // If no RewardVideoAd exists yet, a show request becomes loadAd(1) and nothing is displayed.
            loadAd(1);
        } else {
            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardVideoAd.show();
                }
            });
        }
        mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
    }

    @Override
    public void onAdShow() {
        mShowStartTime = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onVideoStart();
        }
        mLogRequest.sendOtherSDKVideoPlayStart(mAdRouter,-1,-1);
    }

    @Override
    public void onAdClick() {
        if (mListener != null) {
            mListener.onClickAd();
        }
        // The click log's elapsed time runs from the load start, not from mShowStartTime.
        mLogRequest.sendOtherSDKClickDownloadInLandPage(mAdRouter,System.currentTimeMillis() - mStartLoadTime,-1,-1,-1);
    }

    @Override
    public void onAdClose(float v) {
        if (mListener != null) {
            mListener.onDismissScreen();
        }

        if(mAd.get() != null){
            // After dismissal the manager is asked to load the next ad, passing true.
            mAd.get().mAdManager.loadAd(true);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}

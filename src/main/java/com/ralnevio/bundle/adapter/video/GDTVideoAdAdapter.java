/*
 * Wraps a RewardVideoAD built from the router's publish and placement ids, and maps its
 * RewardVideoADListener callbacks to BundleVideoAdListener events and log requests. Creating,
 * loading and showing the SDK object all happen through runOnUiThread. loadAd stamps
 * mStartLoadTime, which later logs use for elapsed times. The cached-video callback, not onADLoad,
 * reports the ad as received. Errors first give the VideoAdView's mAdManager a chance to reloadAd,
 * and closing the ad asks the manager for the next load.
 */
package com.ralnevio.bundle.adapter.video;

import android.app.Activity;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.VideoAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleVideoAdListener;
import com.ralnevio.bundle.util.BundleLog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

public class GDTVideoAdAdapter extends BaseAdAdapter implements RewardVideoADListener{
    public BundleVideoAdListener mListener;
    public RewardVideoAD mRewardVideoAd;
    public WeakReference<Activity> mContext;
    public WeakReference<VideoAdView> mAd;
    public AdRouter mAdRouter;
    public long mStartLoadTime,mShowStartTime;


    public GDTVideoAdAdapter(WeakReference<Activity> mContext, WeakReference<VideoAdView> ad,AdRouter adRouter,BundleVideoAdListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.mAd = ad;
        this.mAdRouter = adRouter;
        // From a background thread this only queues creation, so mRewardVideoAd may be null until
        // the UI thread runs the action.
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd = new RewardVideoAD(mContext.get(), adRouter.getPublishId(), adRouter.getPlacementId(), GDTVideoAdAdapter.this,false);
            }
        });
    }

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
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
    public void onADShow() {
        mShowStartTime = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onVideoStart();
        }
        mLogRequest.sendOtherSDKVideoPlayStart(mAdRouter,-1,-1);
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onADClick() {
        if (mListener != null) {
            mListener.onClickAd();
        }
        mLogRequest.sendOtherSDKClickDownloadInLandPage(mAdRouter,System.currentTimeMillis() - mStartLoadTime,-1,-1,-1);
    }

    @Override
    public void onVideoComplete() {
        if (mListener != null) {
            // Completion reports false to onVideoComplete, then sends onPresentScreen, and logs
            // completion with value 0.
            mListener.onVideoComplete(false);
        }
        if (mListener != null) {
            mListener.onPresentScreen();
        }
        mLogRequest.sendOtherSDKVideoPlayComplete(mAdRouter,0,-1);
    }

    @Override
    public void onADClose() {
        if (mListener != null) {
            mListener.onDismissScreen();
        }
        if(mAd.get() != null){
            mAd.get().mAdManager.loadAd(true);
        }
    }

    @Override
    public void onError(AdError error) {
        try {
            boolean insideLoaded = false;
            if (mAd.get() != null) {
                // True means the manager took over with another load, so the listener is not told.
                insideLoaded = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null && !insideLoaded) {
                // The code and message passed on come from the AdError.
                mListener.onFailedToReceiveAd(error.getErrorCode(),error.getErrorMsg());
            }
            // The fail log is sent with code 9999 whether or not a reload started.
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter,9999);
            BundleLog.printLog("GDT Video Error "+error.getErrorMsg());
        } catch (Exception e1) {
            BundleLog.e(e1);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadAd(int isFailOver) {
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd.loadAD();
            }
        });
        mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
        // mStartLoadTime is set after the load is queued, and onVideoCached and onADClick subtract
        // it: a cache at 4200 ms after a start at 1200 ms logs 3000.
        mStartLoadTime = System.currentTimeMillis();
        mLogRequest.sendOtherSDKLoadLog(mAdRouter,isFailOver);
    }
    @Override
    public void showAd() {
        // With no RewardVideoAD yet, the show call turns into loadAd(1) and nothing is displayed;
        // the show log is sent either way.
        if(mRewardVideoAd == null) {
            loadAd(1);
        } else {
            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRewardVideoAd.showAD();
                }
            });
        }
        mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}

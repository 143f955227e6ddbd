/*
 * Requests a TTRewardVideoAd through a TTAdNative and maps the load and interaction callbacks to
 * BundleVideoAdListener events and log requests. The constructor creates the TTAdNative on the UI
 * thread, and each loadAd builds a new AdSlot there. A successful load stores the ad in
 * mttRewardVideoAd and attaches rewardAdInteractionListener, which handles show, click, close and
 * completion. showAd needs that stored ad and otherwise falls back to loading. Errors let the
 * VideoAdView's mAdManager try reloadAd before the app is told.
 */
package com.ralnevio.bundle.adapter.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.VideoAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleVideoAdListener;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.util.EnvironmentUtil;

import java.lang.ref.WeakReference;

public class TouTiaoVideoAdAdapter extends BaseAdAdapter implements TTAdNative.RewardVideoAdListener {
    public AdRouter mAdRouter;
    public WeakReference<Activity> mContext;
    public WeakReference<VideoAdView> mAd;
    public BundleVideoAdListener mListener;
    public TTAdNative mTTAdNative;
    public long mStartLoadTime, mShowStartTime;
    /**
     * Null until onRewardVideoAdLoad stores an ad; showAd uses it to choose between showing and
     * loading.
     */
    public TTRewardVideoAd mttRewardVideoAd;

    public TouTiaoVideoAdAdapter(WeakReference<Activity> context, WeakReference<VideoAdView> ad, AdRouter mAdRouter, BundleVideoAdListener bundleVideoAdListener) {
        this.mContext = context;
        this.mListener = bundleVideoAdListener;
        this.mAd = ad;
        this.mAdRouter = mAdRouter;
        // Off the UI thread this only queues creation, so mTTAdNative is set only once the UI
        // thread runs the action.
        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 创建TTAdNative对象
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.get());
            }
        });
    }


    @Override
    public void destroy() {

    }

    @Override
    public void loadAd(final int isFailOver) {
        // The logs and the start time come before the request is queued, so the measured load time
        // also covers the wait for the UI thread.
        mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
        mStartLoadTime = System.currentTimeMillis();
        mLogRequest.sendOtherSDKLoadLog(mAdRouter, isFailOver);
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int orientation = EnvironmentUtil.getInstance().getOrientation();
                int touTiaoOrientation;
                // Portrait maps to 1 and every other orientation to 2 for setOrientation. Orientation
                // is read again on each load.
                if (orientation == EnvironmentUtil.ORIENTATION_PORTRAIT) {
                    touTiaoOrientation = 1;
                } else {
                    touTiaoOrientation = 2;
                }
                // 创建广告Slot
                AdSlot.Builder builder = new AdSlot.Builder();
                builder.setCodeId(mAdRouter.getPlacementId()); // 广告位id
                builder.setSupportDeepLink(true);
                // Fixed accepted image size of 1080 by 1920 pixels.
                builder.setImageAcceptedSize(1080, 1920);
                // The user id given to the slot is EnvironmentUtil's uniqid.
                builder.setUserID(EnvironmentUtil.getInstance().getUniqid());
                builder.setOrientation(touTiaoOrientation);
                AdSlot adSlot = builder.build();

                // 请求广告
                mTTAdNative.loadRewardVideoAd(adSlot, TouTiaoVideoAdAdapter.this);
            }
        });
    }

    @Override
    public void showAd() {
        mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
        if (mttRewardVideoAd == null) {
            // Without a loaded ad, the show request becomes loadAd(1) and nothing is displayed;
            // the show log has already been sent either way.
            loadAd(1);
        } else {
            mContext.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ad is shown against whatever Activity the weak reference holds when the
                    // action runs.
                    mttRewardVideoAd.showRewardVideoAd(mContext.get());
                }
            });

        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onError(int code, String message) {
        try {
            // Here the fail log with code 9999 is sent before the reload attempt rather than after
            // it.
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
            boolean insideLoaded = false;
            if (mAd.get() != null) {
                // A true result means the manager has started another load, and the app is not
                // told.
                insideLoaded = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null && !insideLoaded) {
                // The SDK's own code and message are passed on.
                mListener.onFailedToReceiveAd(code, message);
            }
            BundleLog.printLog("TT Video Error " + message);
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    /**
     * Attached to each loaded ad in onRewardVideoAdLoad; as an inner object it reads the adapter's
     * fields when each callback fires.
     */
    public TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        @Override
        public void onAdShow() {
            mLogRequest.sendOtherSDKVideoPlayStart(mAdRouter,-1,-1);
            if (mListener != null) {
                mListener.onVideoStart();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            // Click time is measured from the load start, not from when the ad was shown.
            mLogRequest.sendOtherSDKClickDownloadInLandPage(mAdRouter,System.currentTimeMillis() - mStartLoadTime,-1,-1,-1);
            if (mListener != null) {
                mListener.onClickAd();
            }
        }

        @Override
        public void onAdClose() {
            if (mListener != null) {
                mListener.onDismissScreen();
            }
            if(mAd.get() != null){
                // After the ad closes, the manager is asked to load the next one, passing true.
                mAd.get().mAdManager.loadAd(true);
            }
        }

        @Override
        public void onVideoComplete() {
            if (mListener != null) {
                // Plain completion always reports false; the reward result arrives separately in
                // onRewardVerify.
                mListener.onVideoComplete(false);
            }
            mLogRequest.sendOtherSDKVideoPlayComplete(mAdRouter,0,-1);
        }

        @Override
        public void onVideoError() {

        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // The listener may hear onVideoComplete again here, now with the verified flag. The
            // completion log gets 1 when the reward is verified and 0 otherwise, and
            // onPresentScreen is sent only from this callback.
            if (mListener != null) {
                mListener.onVideoComplete(rewardVerify);
            }
            mLogRequest.sendOtherSDKVideoPlayComplete(mAdRouter,rewardVerify?1:0,-1);
            if (mListener != null) {
                mListener.onPresentScreen();
            }
        }

        @Override
        public void onSkippedVideo() {

        }
    };

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        // Storing the ad first makes the next showAd display it instead of reloading.
        mttRewardVideoAd = ad;
        mLogRequest.sendOtherSDKVideoLoadSuccessLog(mAdRouter,System.currentTimeMillis() - mStartLoadTime ,-1, -1);
        if (mListener != null) {
            mListener.onReceiveAd();
        }

        if (mListener != null) {
            mListener.getSource(mAdRouter.getAdVendor().getName());
        }
        // The interaction listener is attached last, after the app has been told of the load.
        mttRewardVideoAd.setRewardAdInteractionListener(
                rewardAdInteractionListener);
    }

    @Override
    public void onRewardVideoCached() {
        if (mListener != null) {
            mListener.onVideoReady();
        }
    }
}

/*
 * Wraps a vendor native-ad SDK in the bundle's adapter contract. The constructor creates the SDK
 * loader, loadAd requests a batch, and the SDK calls back onADLoaded or onNoAD. Loaded items are
 * wrapped as NativeAdData objects, and each wrapper's onDisplayed binds its item to the host's
 * views. Latency logs come from three adapter-wide timestamps taken in the order load, load
 * success, then show, and each interval is a later stamp minus an earlier one. A failed load first
 * asks the owning view's manager for an alternate source, and only then reports failure.
 */
package com.ralnevio.bundle.adapter.nativeAd;

import android.content.Context;
import android.view.View;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.NativeAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleNativeAdListener;
import com.ralnevio.bundle.listener.NativeAdData;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.bundle.view.NativeBundleContainer;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GDTNativeAdAdapter extends BaseAdAdapter implements NativeADUnifiedListener {
    public NativeUnifiedAD nativeAd = null;
    public WeakReference<Context> mContext = null;
    public BundleNativeAdListener mListener = null;
    public AdRouter mAdRouter;
    /**
     * Stamped in loadAd just after the request is issued. It is the base for the load-success
     * latency.
     */
    public long mStartLoadTime;
    public WeakReference<NativeAdView> mAd;
    /**
     * Stamped when a batch loads, and the base for the exposure latency. It stays 0 until a batch
     * has loaded.
     */
    public long mLoadSuccessTime;
    /**
     * One value for the whole adapter. With several ads, the most recent exposure or display sets
     * the base for every later click interval.
     */
    public long mShowStartTime;


    /**
     * Both weak references must still hold here, because the context and router are read at once
     * to build the SDK loader. The loader reports back to this adapter.
     */
    public GDTNativeAdAdapter(WeakReference<Context> context, WeakReference<NativeAdView> ad, AdRouter adRouter, BundleNativeAdListener listener) {
        mContext = context;
        mAdRouter = adRouter;
        mAd = ad;
        mListener = listener;
        nativeAd = new NativeUnifiedAD(mContext.get(), mAdRouter.getPublishId(), adRouter.getPlacementId(), this);
        //统一对 应用类广告 设置下载类APP安装前弹窗，接入媒体可自行配置在广告被点击之前，为用户弹出安装确认框
        nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
    }

    @Override
    public void loadAd(int timeOut) {
        // With no loader, nothing is requested and nothing is logged.
        if (nativeAd == null) {
            return;
        }
        // Asks for as many ads as the router's ad count. Results arrive later through onADLoaded
        // or onNoAD.
        nativeAd.loadData(mAdRouter.getAdCount());
        mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
        // Example: a start stamp of 1000 and a load-success stamp of 1350 give a logged load
        // latency of 350 ms.
        mStartLoadTime = System.currentTimeMillis();
        mLogRequest.sendOtherSDKLoadLog(mAdRouter, timeOut);
    }

    @Override
    public void destroy() {
        // Only the context reference is dropped; the loader, listener and router stay referenced.
        mContext.clear();
    }

    /**
     * 广告加载成功回调
     *
     * @param list 广告列表
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Ads are wrapped only when a listener exists, but the success timestamp and log are
        // recorded either way.
        if (mListener != null) {
            List<NativeAdData> mAdList = generateNativeAdDatas(list);
            mListener.onNativeLoaded(mAdList);
        }
        mLoadSuccessTime = System.currentTimeMillis();
        mLogRequest.sendOtherSDKLoadSuccessLog(mAdRouter, mLoadSuccessTime - mStartLoadTime);
    }

    @Override
    public List<NativeAdData> generateNativeAdDatas(List<?> nativeList) {
        // Builds one wrapper per input item, in input order. An empty input gives an empty list.
        List<NativeAdData> mAdList = new ArrayList<NativeAdData>();
        for (Object nativeData : nativeList) {
            // The cast throws if any element is not a NativeUnifiedADData.
            NativeUnifiedADData adData = (NativeUnifiedADData) nativeData;
            adData.getAdPatternType();
            // Each item gets its own event listener, but all of them write the adapter-wide
            // timestamps and share mListener.
            adData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    // Exposure stamps the show time and logs the gap from load success. For
                    // example, 5200 - 5000 gives 200 ms.
                    mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
                    mShowStartTime = System.currentTimeMillis();
                    mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, mShowStartTime - mLoadSuccessTime);
                }

                @Override
                public void onADClicked() {
                    long currentTime = System.currentTimeMillis();
                    // The click latency is measured from the latest exposure or display stamp.
                    mLogRequest.sendOtherSDKClickLog(mAdRouter, currentTime - mShowStartTime);
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }

                @Override
                public void onADError(AdError error) {
                }

                @Override
                public void onADStatusChanged() {
                }
            });

            mAdList.add(new NativeAdData() {

                @Override
                public String getImgUrl() {
                    return adData.getImgUrl();
                }

                @Override
                public List<String> getImgUrlList() {
                    return adData.getImgList();
                }

                @Override
                public String getIconUrl() {
                    return adData.getIconUrl();
                }

                @Override
                public String getLogoUrl() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return adData.getTitle();
                }

                @Override
                public String getDesc() {
                    return adData.getDesc();
                }

                @Override
                public int getAdPatternType() {
                    // Vendor pattern code 2 passes through as 2, and every other code becomes 1.
                    if (adData.getAdPatternType() == 2) {
                        return 2;
                    }
                    return 1;
                }

                @Override
                public void onDisplayed(final NativeBundleContainer nativeContainer, MediaView mediaView, List<View> viewlist) {
                    // When the caller passes a non-empty clickable list, the container's first
                    // child is appended to it. The caller's list is therefore changed in place.
                    if (viewlist != null && viewlist.size() > 0 && nativeContainer.getChildCount() > 0) {
                        viewlist.add(nativeContainer.getChildAt(0));
                    }
                    // Binds with whatever context the weak reference holds at this moment.
                    adData.bindAdToView(mContext.get(), nativeContainer, null, viewlist);
                    // Display also restamps the show time, so a click can be measured from display
                    // even before exposure fires.
                    mShowStartTime = System.currentTimeMillis();
                    // Media binding happens only for pattern type 2 when a media view is supplied.
                    // Other items render through the container alone.
                    if (adData.getAdPatternType() == 2 && mediaView != null) {
                        adData.bindMediaView(mediaView, getVideoOption(), nativeADMediaListener);
                    }
                }

                @Override
                public String getSource() {
                    return mAdRouter.getAdVendor().getName();
                }

                @Override
                public boolean isDownloadAPP() {
                    return adData.isAppAd();
                }
            });
        }
        return mAdList;
    }

    /**
     * Builds fresh options on each call. If the builder throws, the error is logged and null is
     * returned.
     */
    public static VideoOption getVideoOption() {
        VideoOption videoOption = null;
        try {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true);
            builder.setDetailPageMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            videoOption = builder.build();
        } catch (Exception e) {
            BundleLog.e(e);
        }
        return videoOption;
    }

    /**
     * Every media callback is a no-op. The listener exists so that bindMediaView has one to pass
     * events to.
     */
    public NativeADMediaListener nativeADMediaListener = new NativeADMediaListener() {
        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady() {

        }

        @Override
        public void onVideoLoaded(int videoDuration) {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoCompleted() {

        }

        @Override
        public void onVideoStop() {

        }

        @Override
        public void onVideoClicked() {

        }

        @Override
        public void onVideoError(AdError adError) {

        }
    };


    @Override
    public void onNoAD(AdError adError) {
        try {
            // Starts as no alternate, so if the owning view has been collected, the failure goes
            // straight to the listener.
            boolean hasAlternate = false;
            if (mAd.get() != null) {
                // A true result means another source took over, and the listener is not told about
                // this failure.
                hasAlternate = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null && !hasAlternate) {
                mListener.onNativeFailed(adError.getErrorCode(), adError.getErrorMsg());
            }
            // The failure log is sent whether or not an alternate was found. Any exception in this
            // block is caught and logged rather than rethrown.
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
            BundleLog.printLog("GDT Native Error " + adError.getErrorMsg());
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }
}

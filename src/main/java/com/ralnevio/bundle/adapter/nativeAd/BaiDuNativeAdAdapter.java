/*
 * Adapts BaiduNative to BundleNativeAdListener. The constructor creates the loader at once, loadAd
 * calls makeRequest, and the SDK answers with onNativeLoad or onNativeFail. On success, each
 * response is wrapped in an anonymous NativeAdData whose getters read from the response when
 * called. Its onDisplayed records the impression, logs the display and attaches click handling.
 * All wrappers from one adapter share three timestamps: load start, load success and last show.
 * From these come the fill, fill-to-show and show-to-click durations.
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
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.MediaView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Native adapter over BaiduNative. It turns each loaded NativeResponse into a NativeAdData and
 * reports load, show and click timings.
 */
public class BaiDuNativeAdAdapter extends BaseAdAdapter implements BaiduNative.BaiduNativeNetworkListener {

    public WeakReference<Context> mContext = null;
    public AdRouter mAdRouter;
    /**
     * View whose mAdManager decides whether a failure is retried instead of reported.
     */
    public WeakReference<NativeAdView> mAd;
    public BundleNativeAdListener mListener = null;
    public BaiduNative nativeAd = null;

    public long mStartLoadTime = 0;    //开始填充广告时间
    /**
     * Set in onNativeLoad and used as the starting point of every wrapper's display duration.
     */
    public long mLoadSuccessTime = 0;  //填充广告成功时间
    /**
     * One value shared by every wrapper. Each display overwrites it, so a later click on any of
     * them is timed from the most recent display.
     */
    public long mShowStartTime = 0;    //开始展示广告时间

    public BaiDuNativeAdAdapter(WeakReference<Context> context, WeakReference<NativeAdView> ad, AdRouter adRouter, BundleNativeAdListener adListener) {
        this.mContext = context;
        this.mAdRouter = adRouter;
        this.mAd = ad;
        this.mListener = adListener;

        //初始化百度原生加载数据类
        nativeAd = new BaiduNative(mContext.get(), mAdRouter.getPlacementId(), this);
    }

    @Override
    public void loadAd(int placementSize) {
        if (nativeAd == null) return;
        nativeAd.makeRequest();

        //上报请求事件
        mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
        //开始记录填充广告耗时
        mStartLoadTime = System.currentTimeMillis();
        //上报实际向第三方服务器请求事件
        mLogRequest.sendOtherSDKLoadLog(mAdRouter, placementSize);
    }

    @Override
    public void onNativeLoad(List<NativeResponse> ads) {
        // The listener receives the wrappers before the success time is recorded and logged.
        if (mListener != null) mListener.onNativeLoaded(generateNativeAdDatas(ads));

        //开始填充到填充成功耗时
        mLoadSuccessTime = System.currentTimeMillis();
        // For example, a start of 2000 and a load at 2600 give 600 ms.
        long duration = mLoadSuccessTime - mStartLoadTime;
        mLogRequest.sendOtherSDKLoadSuccessLog(mAdRouter, duration);
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        try {
            boolean isReload = false;
            // A true result from reloadAd means a retry is under way, so the listener hears
            // nothing of this failure.
            if (mAd.get() != null) isReload = mAd.get().mAdManager.reloadAd();
            // The SDK gives an enum, not a code, so the listener gets the fixed code 1000 with the
            // enum's name as the message.
            if (mListener != null && !isReload) mListener.onNativeFailed(1000, nativeErrorCode.name());

            // Logged with the fixed code 9999.
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
            BundleLog.printLog("BD Native Error " + nativeErrorCode.name());
        }catch (Exception e){
            BundleLog.e(e);
        }
    }

    @Override
    public List<NativeAdData> generateNativeAdDatas(List<?> ads) {

        final List<NativeAdData> resultList = new ArrayList<>();

        // Unchecked cast: the list must hold NativeResponse objects, or the loop throws
        // ClassCastException. An empty list gives an empty result.
        final List<NativeResponse> baiduAds = (List<NativeResponse>) ads;
        for (final NativeResponse adData : baiduAds){
            NativeAdData  nativeAdData = new NativeAdData() {
                @Override
                public int getAdPatternType() {
                    // Every Baidu wrapper reports pattern type 1.
                    return 1;
                }

                @Override
                public String getImgUrl() {
                    return adData.getImageUrl();
                }

                @Override
                public String getIconUrl() {
                    return adData.getIconUrl();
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
                public String getSource() {
                    // Read from the router at call time, so all wrappers share the vendor name.
                    return mAdRouter.getAdVendor().getName();
                }

                @Override
                public void onDisplayed(NativeBundleContainer adcontainer, MediaView mediaView, List<View> clickViews) {
                    // The impression is recorded against the container before any logging.
                    adData.recordImpression(adcontainer);

                    mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);

                    //开始展示广告的时间
                    mShowStartTime = System.currentTimeMillis();
                    // Fill to this display: a load at 2600 and a display at 5600 give 3000 ms. A
                    // second display of the same wrapper resets mShowStartTime.
                    long duration = mShowStartTime - mLoadSuccessTime;
                    mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, duration);

                    //为点击控件设置点击监听
                    if (clickViews != null && clickViews.size() > 0){
                        for (int i = 0; i < clickViews.size(); i++){
                            // setOnClickListener replaces any listener the view already had.
                            clickViews.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The SDK handles the click first. Only then is it timed,
                                    // logged and passed to the listener.
                                    adData.handleClick(v);

                                    //被点击时间点
                                    long clickTime = System.currentTimeMillis();
                                    // For example, a display at 5600 and a click at 8100 give 2500
                                    // ms.
                                    long clickDuration = clickTime - mShowStartTime; //展示到点击耗时（毫秒）
                                    mLogRequest.sendOtherSDKClickLog(mAdRouter, clickDuration);

                                    if (mListener != null) mListener.onClick();
                                }
                            });
                        }
                    }
                }

                @Override
                public List<String> getImgUrlList() {
                    // Returns null, so callers must handle a missing image list.
                    return null;
                }

                @Override
                public boolean isDownloadAPP() {
                    return adData.isDownloadApp();
                }

                @Override
                public String getLogoUrl() {
                    // Returns null; Baidu wrappers carry no logo URL.
                    return null;
                }
            };
            resultList.add(nativeAdData);
        }
        return resultList;
    }

    @Override
    public void destroy() {
        //最终清除adapter中可能使用的资源
        mContext.clear();
    }
}

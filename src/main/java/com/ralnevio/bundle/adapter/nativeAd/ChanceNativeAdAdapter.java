/*
 * Bridges ChanceNativeAd to BundleNativeAdListener. The constructor creates the API object with
 * this adapter as its listener, and loadAd starts a request; onNativeLoaded or onNativeFailed then
 * delivers the outcome. Loaded items become NativeAdData wrappers whose getters read from each
 * ChanceNativeAdData. Each wrapper's onDisplayed reports the impression and routes clicks back to
 * that data object before the listener hears of them. No mLogRequest events or timings are sent
 * from here.
 */
package com.ralnevio.bundle.adapter.nativeAd;

import android.content.Context;
import android.view.View;

import com.ralnevio.ads.ChanceNativeAd;
import com.ralnevio.ads.ChanceNativeAdData;
import com.ralnevio.ads.listener.ChanceNativeAdListener;
import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.NativeAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleNativeAdListener;
import com.ralnevio.bundle.listener.NativeAdData;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.bundle.view.NativeBundleContainer;
import com.ralnevio.exception.PBException;
import com.qq.e.ads.nativ.MediaView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChanceNativeAdAdapter extends BaseAdAdapter implements ChanceNativeAdListener {

    public WeakReference<Context> mContext = null;
    public AdRouter mAdRouter;
    /**
     * View whose mAdManager decides whether a failure is retried instead of reported.
     */
    public WeakReference<NativeAdView> mAd;
    public BundleNativeAdListener mListener = null;
    public ChanceNativeAd mApiAd = null;

    public ChanceNativeAdAdapter(WeakReference<Context> context, WeakReference<NativeAdView> ad, AdRouter adRouter, BundleNativeAdListener adListener) {
        this.mContext = context;
        this.mAdRouter = adRouter;
        this.mAd = ad;
        this.mListener = adListener;

        //初始化原生广告api
        mApiAd = new ChanceNativeAd(mContext.get(), mAdRouter.getPlacementId(), this);
    }

    @Override
    public void loadAd(int placementSize) {
        // placementSize is ignored; the request is left entirely to mApiAd.
        mApiAd.loadAd();

    }



    @Override
    public void onNativeLoaded(List<ChanceNativeAdData> ads) {
        // Wrappers are built synchronously here and handed over in one list.
        if (mListener != null) mListener.onNativeLoaded(generateNativeAdDatas(ads));
    }

    @Override
    public void onNativeFailed(PBException error) {
        try {
            boolean isReload = false;
            // A true result from reloadAd means a retry is under way, so the listener is not told.
            if (mAd.get() != null) isReload = mAd.get().mAdManager.reloadAd();
            // Forwards the API's own error code and message unchanged.
            if (mListener != null && !isReload) mListener.onNativeFailed(error.getErrorCode(), error.getErrorMsg());
            BundleLog.printLog("CS Native Error " + error.getErrorMsg());
        }catch (Exception e){
            BundleLog.e(e);
        }
    }

    @Override
    public List<NativeAdData> generateNativeAdDatas(List<?> ads) {

        final List<NativeAdData> resultList = new ArrayList<>();

        // Unchecked cast: the list must hold ChanceNativeAdData, or the loop throws
        // ClassCastException. An empty list gives an empty result.
        final List<ChanceNativeAdData> adsData = (List<ChanceNativeAdData>) ads;
        for (final ChanceNativeAdData chanceNativeAdData : adsData){
            NativeAdData  nativeAdData = new NativeAdData() {
                @Override
                public int getAdPatternType() {
                    // Every wrapper reports pattern type 1.
                    return 1;
                }

                @Override
                public String getImgUrl() {
                    return chanceNativeAdData.getImgUrl();
                }

                @Override
                public String getIconUrl() {
                    return chanceNativeAdData.getIconUrl();
                }

                @Override
                public String getTitle() {
                    return chanceNativeAdData.getTitle();
                }

                @Override
                public String getDesc() {
                    return chanceNativeAdData.getDesc();
                }

                @Override
                public String getSource() {
                    return mAdRouter.getAdVendor().getName();
                }

                @Override
                public void onDisplayed(NativeBundleContainer adcontainer, MediaView mediaView, List<View> clickViews) {
                    // The data object is told of the display, with its container, before clicks
                    // are wired.
                    chanceNativeAdData.onDisplayed(adcontainer);
                    //为点击控件设置点击监听
                    if (clickViews != null && clickViews.size() > 0){
                        for (int i = 0; i < clickViews.size(); i++){
                            // setOnClickListener replaces any listener the view already had.
                            clickViews.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The data object handles the click before the listener is
                                    // notified.
                                    chanceNativeAdData.onClicked(v);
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
                    return chanceNativeAdData.isDownloadAPP();
                }

                @Override
                public String getLogoUrl() {
                    return chanceNativeAdData.getLogoUrl();
                }
            };
            resultList.add(nativeAdData);
        }
        return resultList;
    }

    @Override
    public void destroy() {
        //最终清除adapter中可能使用的资源
        mApiAd.destroy();
        mContext.clear();
    }
}

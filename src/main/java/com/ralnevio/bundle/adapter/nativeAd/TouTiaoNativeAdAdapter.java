/*
 * Adapts a vendor feed-ad SDK to the bundle's adapter contract. The constructor obtains a native
 * loader from the SDK manager, loadAd issues a feed request with this adapter as listener, and the
 * SDK answers through onFeedAdLoad or onError. Each feed item is wrapped as NativeAdData, whose
 * onDisplayed registers the host container and moves the item's own view into the media view.
 * Load, show and click latencies come from adapter-wide timestamps taken in that order. On error,
 * the owning view's manager is asked for an alternate source before failure reaches the listener.
 */
package com.ralnevio.bundle.adapter.nativeAd;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.NativeAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleNativeAdListener;
import com.ralnevio.bundle.listener.NativeAdData;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.bundle.view.NativeBundleContainer;
import com.qq.e.ads.nativ.MediaView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TouTiaoNativeAdAdapter extends BaseAdAdapter implements TTAdNative.FeedAdListener, TTNativeAd.AdInteractionListener {
    public WeakReference<Context> mContext = null;
    public BundleNativeAdListener mListener = null;
    public TTAdNative mTTAdNative;
    public AdRouter mAdRouter;
    public long mStartLoadTime;
    public WeakReference<NativeAdView> mAd;
    public long mLoadSuccessTime;
    /**
     * Shared by every item of a batch. It is set by onAdShow and read by both click callbacks.
     */
    public long mShowStartTime;


    public TouTiaoNativeAdAdapter(WeakReference<Context> context, WeakReference<NativeAdView> ad, AdRouter adRouter, BundleNativeAdListener listener) {
        mContext = context;
        mAd = ad;
        mListener = listener;
        mAdRouter = adRouter;
        // The weak context is read immediately, so it must still be live during construction.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext.get());
    }

    @Override
    public void loadAd(int timeOut) {
        // With no loader, nothing is requested or logged.
        if (mTTAdNative != null) {
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
            adSlotBuilder.setCodeId(mAdRouter.getPlacementId());
            adSlotBuilder.setSupportDeepLink(true);
            // Images are requested at 640 by 320 with deep links allowed. The placement and count
            // come from the router.
            adSlotBuilder.setImageAcceptedSize(640, 320);
            adSlotBuilder.setAdCount(mAdRouter.getAdCount());
            AdSlot adSlot = adSlotBuilder.build();

            // The result comes back on this adapter through onFeedAdLoad or onError.
            mTTAdNative.loadFeedAd(adSlot, this);
            mLogRequest.sendOtherSDKDeveloperCallLoadLog(mAdRouter);
            mStartLoadTime = System.currentTimeMillis();
            mLogRequest.sendOtherSDKLoadLog(mAdRouter, timeOut);
        }
    }

    @Override
    public void destroy() {
        // Only the context reference is released.
        mContext.clear();
    }

    @Override
    public void onError(int code, String s) {
        try {
            // The fail log goes out first, so it is sent even if the reload attempt below throws.
            mLogRequest.sendOtherSDKLoadFailLog(mAdRouter, 9999);
            boolean hasAlternate = false;
            if (mAd.get() != null) {
                // A true result means an alternate source took over, and the listener is not told
                // of this failure.
                hasAlternate = mAd.get().mAdManager.reloadAd();
            }
            if (mListener != null && !hasAlternate) {
                mListener.onNativeFailed(code, s);
            }
            BundleLog.printLog("TT Native Error " + s);
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    public void onFeedAdLoad(List<TTFeedAd> mTTFeedAdList) {
        List<NativeAdData> mAdList;
        // Wrapping happens only when a listener exists, but the success timestamp and log are
        // recorded either way. For example, a start of 2000 and a load at 2600 log 600 ms.
        if (mListener != null) {
            mAdList = generateNativeAdDatas(mTTFeedAdList);
            mListener.onNativeLoaded(mAdList);
        }
        mLoadSuccessTime = System.currentTimeMillis();
        mLogRequest.sendOtherSDKLoadSuccessLog(mAdRouter, mLoadSuccessTime - mStartLoadTime);
    }

    @Override
    public List<NativeAdData> generateNativeAdDatas(List<?> nativeList) {
        // Builds one wrapper per feed item, in order. Each getter reads the item again every time
        // it is called.
        List<NativeAdData> mAdList = new ArrayList<>();

        for (Object nativeData : nativeList) {
            // Every element must be a TTFeedAd, otherwise the cast throws.
            TTFeedAd adData = (TTFeedAd) nativeData;
            mAdList.add(new NativeAdData() {
                @Override
                public String getImgUrl() {
                    // The first image in the list serves as the main image. An empty list gives
                    // no main image.
                    return adData.getImageList().isEmpty() ? null : adData.getImageList().get(0).getUrl();
                }

                @Override
                public List<String> getImgUrlList() {
                    // Copies every image URL in order. An item with no images gives an empty list.
                    List<String> urlList = new ArrayList<>();
                    for (TTImage url : adData.getImageList()) {
                        urlList.add(url.getUrl());
                    }
                    return urlList;
                }

                @Override
                public String getIconUrl() {
                    // A missing icon gives null instead of throwing.
                    return adData.getIcon() == null ? null : adData.getIcon().getUrl();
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
                    return adData.getDescription();
                }

                @Override
                public int getAdPatternType() {
                    // Image mode 5 maps to 2, and any other mode maps to 1.
                    if (adData.getImageMode() == 5) {
                        return 2;
                    }
                    return 1;
                }

                @Override
                public void onDisplayed(NativeBundleContainer nativeContainer, MediaView mediaView, List<View> viewlist) {
                    // The same list is registered as both click views and creative views, so a tap
                    // on any of them reaches one of the two click callbacks below.
                    adData.registerViewForInteraction(nativeContainer, viewlist, viewlist, new TTNativeAd.AdInteractionListener() {
                        public void onAdClicked(View view, TTNativeAd ad) {
                            // The click latency is the current time minus the last show stamp.
                            long currentTime = System.currentTimeMillis();
                            mLogRequest.sendOtherSDKClickLog(mAdRouter, currentTime - mShowStartTime);
                            if (mListener != null) {
                                mListener.onClick();
                            }
                        }

                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            long currentTime = System.currentTimeMillis();
                            mLogRequest.sendOtherSDKClickLog(mAdRouter, currentTime - mShowStartTime);
                            if (mListener != null) {
                                mListener.onClick();
                            }
                        }

                        public void onAdShow(TTNativeAd ad) {
                            // The show stamp feeds the display latency from load success and
                            // becomes the base for later clicks.
                            mLogRequest.sendOtherSDKDeveloperCallShowLog(mAdRouter);
                            mShowStartTime = System.currentTimeMillis();
                            mLogRequest.sendOtherSDKDisplaySuccessLog(mAdRouter, mShowStartTime - mLoadSuccessTime);
                        }
                    });

                    // The item's view is moved into the media view only when it has no parent yet,
                    // because Android will not add a view that already has one. On later displays
                    // the view stays where it already is.
                    View view = adData.getAdView();
                    if (view != null && mediaView != null) {
                        if (view.getParent() == null) {
                            // Clears earlier content so the media view holds only this item's
                            // view.
                            mediaView.removeAllViews();
                            mediaView.addView(view);
                        }
                    }
                }

                @Override
                public String getSource() {
                    return mAdRouter.getAdVendor().getName();
                }

                @Override
                public boolean isDownloadAPP() {
                    // Only interaction type 4 counts as a download ad.
                    return adData.getInteractionType() == 4;
                }
            });
        }

        return mAdList;
    }

    /**
     * These adapter-level callbacks do nothing. Clicks and shows are handled by the listener
     * passed to registerViewForInteraction in onDisplayed.
     */
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    public void onAdCreativeClick(View view, TTNativeAd ad) {

    }

    public void onAdShow(TTNativeAd ad) {

    }
}

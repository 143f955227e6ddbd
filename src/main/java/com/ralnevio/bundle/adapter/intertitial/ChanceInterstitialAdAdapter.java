/*
 * Adapts the bundle's own interstitial SDK to the common adapter lifecycle by forwarding SDK
 * callbacks to the AdBundleListener. The constructor builds the SDK ad on the UI thread with
 * automatic reload after close turned off, and loadAd also sends its request on the UI thread,
 * carrying the fail-over flag. isLoading guards against overlapping loads. On failure, the owning
 * InterAd's manager is first asked to try another route before the listener is told.
 */
package com.ralnevio.bundle.adapter.intertitial;

import android.app.Activity;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.InterstitialAd;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.api.InterAd;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.exception.PBException;

import java.lang.ref.WeakReference;

public class ChanceInterstitialAdAdapter extends BaseAdAdapter implements AdListener {
    public InterstitialAd interstitialAd;
    public WeakReference<Activity> mContext;
    public AdRouter mAdRouter;
    public AdBundleListener mListener;
    /**
     * Set by loadAd and cleared by onReceiveAd, onFailedToReceiveAd and destroy; while it is true,
     * further loadAd calls return at once.
     */
    public boolean isLoading = false;

    public WeakReference<InterAd> mAd;

    public ChanceInterstitialAdAdapter(WeakReference<Activity> context, WeakReference<InterAd> ad, AdRouter adRouter, AdBundleListener adListener) {
        this.mContext = context;
        this.mAdRouter = adRouter;
        this.mListener = adListener;
        this.mAd = ad;
        context.get().runOnUiThread(new Runnable() {
            public void run() {
                interstitialAd = new InterstitialAd(mContext.get());
                // Keeps the SDK from loading on its own after close, so each load goes through
                // loadAd and its isLoading guard.
                interstitialAd.donotReloadAfterClose();
                interstitialAd.setPlacementID(mAdRouter.getPlacementId());
                interstitialAd.setAdListener(ChanceInterstitialAdAdapter.this);
            }
        });
    }

    @Override
    public void dismiss() {
        if (interstitialAd != null) {
            interstitialAd.dismiss();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the SDK itself, not from a local flag; it is false until the
        // constructor's UI task has built the ad.
        if (interstitialAd == null) {
            return false;
        }
        return interstitialAd.isReady();
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            try {
                // A PBException from showing is printed and is not passed to the listener.
                interstitialAd.showFloatView(mContext.get());
            } catch (PBException pbException) {
                pbException.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        isLoading = false;
    }

    @Override
    public void loadAd(final int isFailOver) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        mContext.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad has not been built yet, nothing is requested and isLoading stays set,
                // so later loadAd calls also return early until destroy clears it.
                if (interstitialAd == null) {
                    return;
                }
                AdRequest request = new AdRequest();
                // Passes the caller's fail-over flag through to the SDK request.
                request.setIsFailOver(isFailOver);
                interstitialAd.loadAd(request);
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
        isLoading = false;
    }

    @Override
    public void onFailedToReceiveAd(PBException pbException) {
        try {
            // 失败轮播逻辑
            boolean isFailLoop = false;
            // When reloadAd returns true, another route is being tried and the listener is not
            // told of this failure; otherwise it gets the SDK's error code and message.
            if (mAd.get() != null) {
                isFailLoop = mAd.get().mAdManger.reloadAd();
            }
            if (mListener != null && !isFailLoop) {
                mListener.onFailedToReceiveAd(pbException.getErrorCode(), pbException.getErrorMsg());
            }
            isLoading = false;
            BundleLog.printLog("CS Inter Error " + pbException.getErrorMsg());
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    @Override
    public void onPresentScreen() {
        if (mListener != null) {
            mListener.onPresentScreen();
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

}

/*
 * Loads and shows interstitial ads from a per-placement route list, and registers itself as the
 * listener of its own adapters so it can track state before passing each event to the caller's
 * listener. isLoading blocks a second loadAd while a request is out. onReceiveAd sets isReady and
 * onFailedToReceiveAd clears isLoading. showAd runs only when ready and not loading: it destroys
 * adapters set aside by earlier loads, shows the current one and clears isReady.
 */
package com.ralnevio.bundle.logic;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.adapter.base.BaseAdManager;
import com.ralnevio.bundle.adapter.intertitial.BaiDuInterstitialAdAdapter;
import com.ralnevio.bundle.adapter.intertitial.ChanceInterstitialAdAdapter;
import com.ralnevio.bundle.adapter.intertitial.GDTInterstitialAdAdapter;
import com.ralnevio.bundle.adapter.intertitial.TouTiaoInterstitialAdAdapter;
import com.ralnevio.bundle.api.InterAd;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 插屏广告管理类
 */
public class InterstitialAdManager extends BaseAdManager implements AdBundleListener {
    public WeakReference<Activity> mContext;
    public BaseAdAdapter mCurAdapter;
    public WeakReference<InterAd> mAd;
    public AdBundleListener mListener;
    /**
     * True from the start of loadAd until a receive or failure callback arrives, or until the
     * route queue turns out to be empty.
     */
    public boolean isLoading = false;
    /**
     * Set by onReceiveAd and cleared by showAd and destroy; while it is true, loadAd only reports
     * the ad as received again.
     */
    public boolean isReady = false;
    /**
     * Adapters displaced by loadAd wait here until the next showAd destroys them.
     */
    public Queue<BaseAdAdapter> mLastAdapter = new LinkedList<>();

    public InterstitialAdManager(Activity context, InterAd chanceInterstitialAd, AdBundleListener interListener) {
        mContext = new WeakReference<>(context);
        mAd = new WeakReference<>(chanceInterstitialAd);
        mListener = interListener;
        mAdType = 2;
    }

    /**
     * Each adapter gets this manager rather than mListener, so its callbacks pass through the
     * state updates below. An unmatched vendor returns without touching mCurAdapter.
     */
    public void createAdapters() {
        BaseAdAdapter adapter = null;
        switch (mAdRouter.getAdVendor()) {
            case CHANCE:
                adapter = new ChanceInterstitialAdAdapter(mContext, mAd, mAdRouter, this);
                break;
            case GDT:
                adapter = new GDTInterstitialAdAdapter(mContext, mAd, mAdRouter, this);
                break;
            case BAIDU:
                adapter = new BaiDuInterstitialAdAdapter(mContext, mAd, mAdRouter, this);
                break;
            case TOUTIAO:
                adapter = new TouTiaoInterstitialAdAdapter(mContext, mAd, mAdRouter, this);
                break;
            default:
                return;
        }
        mCurAdapter = adapter;
    }

    /**
     * Destroys the current adapter and clears isReady; parked adapters in mLastAdapter and the
     * isLoading flag are left as they are.
     */
    public void destroy() {
        if (mCurAdapter != null) {
            mCurAdapter.destroy();
            mCurAdapter = null;
        }
        isReady = false;
    }

    /**
     * 插屏ad的消失操作
     */
    public void dismiss() {
        if (mCurAdapter != null) {
            mCurAdapter.dismiss();
        }
    }

    public boolean isReady() {
        return isReady;
    }

    public void loadAd() {
        if (isLoading) {
            return;
        }

        // An ad that is already loaded is reported again through the listener instead of being
        // requested anew.
        if (isReady) {
            if (mListener != null) {
                mListener.onReceiveAd();
            }
            return;
        }

        isLoading = true;
        if (mCurAdapter != null) {
            // The previous adapter is parked here rather than destroyed right away.
            mLastAdapter.add(mCurAdapter);
            mCurAdapter = null;
        }
        //获取当前广告位的移动路由列表
        if (!TextUtils.isEmpty(chancePlaceId)) {
            queueList.clear();
            Queue<AdRouter> queue = AdRouterManager.getInstance().getAdRouteList(chancePlaceId);
            queueList.addAll(queue);
        }
        // An empty queue ends the load with no callback to the listener; isLoading is reset so a
        // later loadAd can try again.
        mAdRouter = queueList.poll();
        if (mAdRouter == null) {
            isLoading = false;
            return;
        }
        createAdapters();
        if (mCurAdapter != null) {
            mCurAdapter.loadAd(0);
        }
    }

    @Override
    public void onFailedToReceiveAd(int errcode, String errmsg) {
        // Clearing isLoading lets the next loadAd start; isReady keeps its value.
        isLoading = false;
        if (mListener != null) {
            mListener.onFailedToReceiveAd(errcode, errmsg);
        }
    }

    @Override
    public void onReceiveAd() {
        isLoading = false;
        isReady = true;
        if (mListener != null) {
            mListener.onReceiveAd();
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
    }

    @Override
    public void onPresentScreen() {
        if (mListener != null) {
            mListener.onPresentScreen();
        }
    }

    /**
     * Takes the next route from queueList without refilling it and starts it with loadAd(1).
     * isLoading is not touched, so it stays true from the loadAd that began this round. Returns
     * false once the queue is empty; otherwise true when mCurAdapter is non-null after
     * createAdapters.
     */
    public boolean reloadAd() {
        mAdRouter = queueList.poll();
        if (mAdRouter == null) {
            return false;
        }
        createAdapters();
        if (mCurAdapter != null) {
            mCurAdapter.loadAd(1);
            return true;
        }
        return false;
    }

    public void showAd() {
        if (isLoading || !isReady) {
            Log.e("showAd", "ad is not ready");
            return;
        }
        // Every parked adapter is destroyed before anything is shown, and the list is then
        // emptied.
        if (mLastAdapter != null && mLastAdapter.size() > 0) {
            for (BaseAdAdapter adapter : mLastAdapter) {
                if (adapter != null) {
                    adapter.destroy();
                }
            }
            mLastAdapter.clear();
        }
        // Shows only if the adapter also reports itself ready, yet isReady is cleared either way,
        // so the next show needs a new load.
        if (mCurAdapter.isReady()) {
            mCurAdapter.showAd();
        }
        isReady = false;

    }

    @Override
    public void getSource(String adSource) {
        if (mListener != null) {
            mListener.getSource(adSource);
        }
    }
}

/*
 * Builds splash ad adapters for an Activity, a splash view and a ViewGroup container, one adapter
 * per route taken from queueList. loadAd only swaps in the adapter for the first queued route.
 * reloadAd takes the next route and reports whether an adapter exists. Neither method starts the
 * adapter, so starting it is left to whoever reads mCurAdAdapter. The container is held strongly,
 * unlike the Activity and the view.
 */
package com.ralnevio.bundle.logic;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.adapter.base.BaseAdManager;
import com.ralnevio.bundle.adapter.splash.BaiDuSplashAdAdapter;
import com.ralnevio.bundle.adapter.splash.ChanceSplashAdAdapter;
import com.ralnevio.bundle.adapter.splash.GDTSplashAdAdapter;
import com.ralnevio.bundle.adapter.splash.TouTiaoSplashAdAdapter;
import com.ralnevio.bundle.api.SplashAdView;
import com.ralnevio.bundle.listener.AdBundleListener;

import java.lang.ref.WeakReference;

/**
 * 开屏广告管理类
 */
public class SplashAdManager extends BaseAdManager {
    public WeakReference<Activity> mContext;
    public WeakReference<SplashAdView> mAd;
    public AdBundleListener mListener;
    /**
     * Strong reference, passed to every adapter that createAdAdapter builds.
     */
    public ViewGroup mContainer;
    
    public BaseAdAdapter mCurAdAdapter;

    public SplashAdManager(Activity context, SplashAdView chanceInterstitialAd, ViewGroup container, AdBundleListener splashListener) {
        mContext = new WeakReference<>(context);
        mAd = new WeakReference<SplashAdView>(chanceInterstitialAd);
        mListener = splashListener;
        mContainer = container;
        mAdType = 4;
    }

    /**
     * The TOUTIAO adapter is built without the splash view reference, while the other three
     * receive it. An unmatched vendor leaves mCurAdAdapter unchanged.
     */
    private void createAdAdapter() {
        BaseAdAdapter adapter = null;
        switch (mAdRouter.getAdVendor()) {
            case CHANCE:
                adapter = new ChanceSplashAdAdapter(mContext, mAd, mContainer, mAdRouter, mListener);
                break;
            case GDT:
                adapter = new GDTSplashAdAdapter(mContext, mAd, mContainer, mAdRouter, mListener);
                break;
            case BAIDU:
                adapter = new BaiDuSplashAdAdapter(mContext, mAd, mContainer, mAdRouter, mListener);
                break;
            case TOUTIAO:
                adapter = new TouTiaoSplashAdAdapter(mContext, mContainer, mAdRouter, mListener);
                break;
            default:
                return;
        }
        mCurAdAdapter = adapter;
    }

    /**
     * Destroys and drops the current adapter, so a second call does nothing.
     */
    public void destroy() {
        if (mCurAdAdapter != null) {
            mCurAdAdapter.destroy();
            mCurAdAdapter = null;
        }
    }

    /**
     * Unlike the other managers, this neither refills queueList from AdRouterManager nor starts
     * the adapter. An empty queueList leaves no adapter.
     */
    public void loadAd() {
        if (mCurAdAdapter != null) {
            mCurAdAdapter.destroy();
            mCurAdAdapter = null;
        }
        mAdRouter = queueList.poll();
        if (mAdRouter != null) {
            createAdAdapter();
        }
    }

    /**
     * Returns false once queueList is empty. Otherwise it returns whether mCurAdAdapter is set
     * after createAdAdapter, which may still be the previous adapter when the vendor matched no
     * case.
     */
    public boolean reloadAd() {
        mAdRouter = queueList.poll();
        if(mAdRouter == null) {
            return false;
        }
        createAdAdapter();
        return mCurAdAdapter != null;
    }
}

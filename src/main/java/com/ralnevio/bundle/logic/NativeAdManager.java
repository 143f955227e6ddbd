/*
 * Creates native feed ad adapters from a per-placement route list, much like the banner manager,
 * but hands each adapter a Context and a BundleNativeAdListener. loadAd(Boolean) refills
 * queueList, takes the first route and builds its adapter, starting it only when asked. reloadAd
 * moves on to the next route and starts it with loadAd(1).
 */
package com.ralnevio.bundle.logic;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.adapter.base.BaseAdManager;
import com.ralnevio.bundle.adapter.nativeAd.BaiDuNativeAdAdapter;
import com.ralnevio.bundle.adapter.nativeAd.ChanceNativeAdAdapter;
import com.ralnevio.bundle.adapter.nativeAd.GDTNativeAdAdapter;
import com.ralnevio.bundle.adapter.nativeAd.TouTiaoNativeAdAdapter;
import com.ralnevio.bundle.api.NativeAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleNativeAdListener;

import java.lang.ref.WeakReference;
import java.util.Queue;

/**
 * 信息流广告管理类
 */
public class NativeAdManager extends BaseAdManager {
    public WeakReference<Context> mContext;
    public WeakReference<NativeAdView> mAd;
    public BundleNativeAdListener mListener;

    public BaseAdAdapter mCurAdAdapter;

    public NativeAdManager(Context context, NativeAdView chanceNativeAd, BundleNativeAdListener mListener) {
        mContext = new WeakReference<>(context);
        mAd = new WeakReference<>(chanceNativeAd);
        this.mListener = mListener;
        mAdType = 21;
    }

    /**
     * Needs a non-null mAdRouter, which both callers check first. An unmatched vendor leaves
     * mCurAdAdapter unchanged.
     */
    public void createAdAdapter() {
        BaseAdAdapter adapter = null;
        switch (mAdRouter.getAdVendor()) {
            case CHANCE:
                adapter = new ChanceNativeAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case GDT:
                adapter = new GDTNativeAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case BAIDU:
                adapter = new BaiDuNativeAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case TOUTIAO:
                adapter = new TouTiaoNativeAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            default:
                return;
        }
        mCurAdAdapter = adapter;
    }

    /**
     * Destroys the current adapter but keeps the reference, so a later loadAd calls destroy on
     * that adapter once more before replacing it.
     */
    public void destroy() {
        if (mCurAdAdapter != null) {
            mCurAdAdapter.destroy();
        }
    }

    /**
     * With isLoad false, the adapter is created but not started, so the caller can start it later.
     * A null isLoad throws on unboxing once an adapter exists. An empty route queue returns
     * null.
     */
    public BaseAdAdapter loadAd(Boolean isLoad) {
        if (mCurAdAdapter != null) {
            mCurAdAdapter.destroy();
            mCurAdAdapter = null;
        }

        //获取当前广告位的移动路由列表
        if (!TextUtils.isEmpty(chancePlaceId)) {
            // Each load restarts from the head of the stored routes; an empty chancePlaceId reuses
            // whatever queueList already holds.
            queueList.clear();
            Queue<AdRouter> queue = AdRouterManager.getInstance().getAdRouteList(chancePlaceId);
            queueList.addAll(queue);
        }
        mAdRouter = queueList.poll();
        // Unlike the banner manager, an empty queue does not return early: it falls through and
        // returns the mCurAdAdapter cleared above, which is null.
        if (mAdRouter != null) {
            createAdAdapter();
        }
        if (mCurAdAdapter != null) {
            if (isLoad) {
                mCurAdAdapter.loadAd(0);
            }
        }
        return mCurAdAdapter;
    }

    /**
     * Continues from where the last poll left queueList. Example: with routes [CHANCE, GDT,
     * TOUTIAO], loadAd uses CHANCE, the first reloadAd uses GDT, the second TOUTIAO, and the third
     * returns false.
     */
    public boolean reloadAd() {
        mAdRouter = queueList.poll();
        if (mAdRouter == null) {
            return false;
        }
        createAdAdapter();
        boolean ret = false;
        if (mCurAdAdapter != null) {
            mCurAdAdapter.loadAd(1);
            ret = true;
        }
        return ret;
    }
}

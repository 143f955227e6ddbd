/*
 * Loads banner ads by walking a per-placement route list. loadAd refills queueList from
 * AdRouterManager, takes the first AdRouter, builds the adapter for its vendor and starts it with
 * loadAd(0). reloadAd takes the next route from the same queue, attaches the new adapter to the
 * banner view and starts it with loadAd(1), so repeated calls fall through the vendors in queue
 * order until the queue is empty. The Activity and view are held weakly, and the listener is
 * handed straight to each adapter.
 */
package com.ralnevio.bundle.logic;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnevio.bundle.adapter.banner.BaiDuBannerAdapter;
import com.ralnevio.bundle.adapter.banner.ChanceBannerAdAdapter;
import com.ralnevio.bundle.adapter.banner.GDTBannerAdapter;
import com.ralnevio.bundle.adapter.banner.TouTiaoBannerAdAdapter;
import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.adapter.base.BaseAdManager;
import com.ralnevio.bundle.api.BannerAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.AdBundleListener;

import java.lang.ref.WeakReference;
import java.util.Queue;

/**
 * banner广告管理类
 */
public class BannerAdManager extends BaseAdManager {
    /**
     * Weak references, so the manager does not keep the Activity or the banner view alive.
     */
    public WeakReference<Activity> mContext;
    public WeakReference<BannerAdView> mAd;
    public AdBundleListener mListener;

    public AdRouter mAdRouter;
    public BaseAdAdapter mCurAdAdapter;

    public BannerAdManager(Activity context, BannerAdView chanceChanceBannerAd, AdBundleListener bannerListener) {
        mContext = new WeakReference<>(context);
        mAd = new WeakReference<>(chanceChanceBannerAd);
        mListener = bannerListener;
        mAdType = 1;
    }

    /**
     * Picks the adapter class from the vendor of mAdRouter, which must be non-null here. An
     * unmatched vendor returns early and leaves mCurAdAdapter as it was.
     */
    public void createAdAdapter() {
        BaseAdAdapter adapter = null;
        switch (mAdRouter.getAdVendor()) {
            case CHANCE:
                adapter = new ChanceBannerAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case GDT:
                adapter = new GDTBannerAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case BAIDU:
                adapter = new BaiDuBannerAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case TOUTIAO:
                adapter = new TouTiaoBannerAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            default:
                return;
        }
        mCurAdAdapter = adapter;
    }

    /**
     * Starts from the first route. The old adapter is destroyed first. An empty queue leaves
     * mAdRouter null, and no adapter is created. Returns the new adapter, or null if the queue
     * is empty or no vendor matched.
     */
    public BaseAdAdapter loadAd() {
        if (mCurAdAdapter != null) {
            mCurAdAdapter.destroy();
            mCurAdAdapter = null;
        }

        //获取当前广告位的移动路由列表
        if (!TextUtils.isEmpty(chancePlaceId)) {
            // Clearing first drops routes left over from an earlier attempt, so each fresh load
            // restarts at the head of the configured list. With an empty chancePlaceId the
            // existing queueList is used as it is.
            queueList.clear();
            Queue<AdRouter> queue = AdRouterManager.getInstance().getAdRouteList(chancePlaceId);
            queueList.addAll(queue);
        }
        // Example: with routes [GDT, BAIDU], this poll yields GDT; a later reloadAd takes BAIDU,
        // and the one after that returns false.
        mAdRouter = queueList.poll();
        if (mAdRouter == null) {
            return null;
        }
        createAdAdapter();
        if (mCurAdAdapter != null) {
            // loadAd passes 0 here, while reloadAd passes 1.
            mCurAdAdapter.loadAd(0);
        }

        return mCurAdAdapter;
    }

    /**
     * Does not refill queueList, so it continues after the route used by loadAd or by the previous
     * reloadAd. Returns false once the queue is empty; otherwise true when mCurAdAdapter is
     * non-null after createAdAdapter.
     */
    public boolean reloadAd() {
        mAdRouter = queueList.poll();
        if (mAdRouter == null) {
            return false;
        }
        createAdAdapter();
        boolean ret = false;
        if (mCurAdAdapter != null) {
            // The banner view is given the new adapter before that adapter starts loading.
            mAd.get().setAdapter(mCurAdAdapter);
            mCurAdAdapter.loadAd(1);
            ret = true;
        }
        return ret;
    }

    public void setListener(AdBundleListener listener) {
        mListener = listener;
    }

    public static void bannerReTiming(BannerAdView ad) {
    }

    public static void removeBannerCallBack(BannerAdView ad) {
    }

    /**
     * Runnable that calls loadAd on the banner view it holds and does nothing when that view is
     * null; setAd swaps the target.
     */
    public static class BannerRepeatTask implements Runnable {

        public BannerAdView mAd;

        public BannerRepeatTask(BannerAdView ad) {
            setAd(ad);
        }

        @Override
        public void run() {
            if (mAd != null) {
                mAd.loadAd();
            }
        }

        public void setAd(BannerAdView ad) {
            this.mAd = ad;
        }
    }
}

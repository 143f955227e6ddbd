/*
 * Loads video ads by walking a per-placement route list. loadAd(Boolean) refills queueList from
 * AdRouterManager, builds the adapter for the first route, attaches it to the video view and
 * starts it with loadAd(0) when asked. reloadAd takes the next route, attaches that adapter and
 * starts it with loadAd(1). Each adapter gets the caller's BundleVideoAdListener directly.
 */
package com.ralnevio.bundle.logic;

import android.app.Activity;
import android.text.TextUtils;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.adapter.base.BaseAdManager;
import com.ralnevio.bundle.adapter.video.BaiDuVideoAdAdapter;
import com.ralnevio.bundle.adapter.video.ChanceVideoAdAdapter;
import com.ralnevio.bundle.adapter.video.GDTVideoAdAdapter;
import com.ralnevio.bundle.adapter.video.TouTiaoVideoAdAdapter;
import com.ralnevio.bundle.api.VideoAdView;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.listener.BundleVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.Queue;

/**
 * 视频聚合广告管理类
 */
public class VideoAdManager extends BaseAdManager {
    public WeakReference<Activity> mContext;
    public WeakReference<VideoAdView> mAd;
    public BundleVideoAdListener mListener;
    public BaseAdAdapter mCurAdAdapter;

    public VideoAdManager(Activity context, VideoAdView chanceRewardAd, BundleVideoAdListener mListener) {
        mContext = new WeakReference<>(context);
        mAd = new WeakReference<>(chanceRewardAd);
        this.mListener = mListener;
        mAdType = 40;
    }

    /**
     * This guard lets loadAd call the method right after poll even when the queue is empty; the
     * other managers check the route before calling.
     */
    public void createAdAdapter() {
        if(mAdRouter == null) {
            return ;
        }
        BaseAdAdapter adapter = null;
        switch (mAdRouter.getAdVendor()) {
            case CHANCE:
                adapter = new ChanceVideoAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case GDT:
                adapter = new GDTVideoAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case BAIDU:
                adapter = new BaiDuVideoAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            case TOUTIAO:
                adapter = new TouTiaoVideoAdAdapter(mContext, mAd, mAdRouter, mListener);
                break;
            default:
                return;
        }
        mCurAdAdapter = adapter;
    }

    public BaseAdAdapter loadAd(Boolean isLoad) {
        if (mCurAdAdapter != null) {
            mCurAdAdapter.destroy();
            mCurAdAdapter = null;
        }

        //获取当前广告位的移动路由列表
        if (!TextUtils.isEmpty(chancePlaceId)) {
            queueList.clear();
            Queue<AdRouter> queue = AdRouterManager.getInstance().getAdRouteList(chancePlaceId);
            queueList.addAll(queue);
        }
        
        // An empty queue leaves mAdRouter null, so no adapter is built and null is returned.
        mAdRouter = queueList.poll();
        createAdAdapter();
        if (mCurAdAdapter != null) {
            // The adapter is attached to the view whether or not loading starts here; a null
            // isLoad throws on unboxing at the next check.
            mAd.get().setAdapter(mCurAdAdapter);
            if (isLoad) {
                mCurAdAdapter.loadAd(0);
            }
        }

        return mCurAdAdapter;
    }

    /**
     * Continues from where the last poll left queueList. Returns false once the queue is empty;
     * otherwise true when mCurAdAdapter is non-null after createAdAdapter.
     */
    public boolean reloadAd() {
        mAdRouter = queueList.poll();
        if (mAdRouter == null) {
            return false;
        }
        createAdAdapter();
        boolean ret = false;
        if (mCurAdAdapter != null) {
            mAd.get().setAdapter(mCurAdAdapter);
            mCurAdAdapter.loadAd(1);
            ret = true;
        }
        return ret;
    }
}

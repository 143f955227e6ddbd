/*
 * Drives a refreshing banner placement on top of AdLogic. loadAd requests an ad through the
 * superclass, loadAdWithWebview renders the HTML response in an AdContainer inside mParent, and
 * every sixth load may instead show an app already downloaded on the device. Each success or error
 * calls reTiming, which reposts mHideTask and mRepeatTask on mHandler after the display and
 * refresh periods. Failed requests fall back to pre-downloaded ads from mPreDownAds. The static
 * counters and the mEnableShowCacheAd flag are shared by every BannerLogic in the process, so
 * rotation and the six-load cycle continue across instances.
 */
package com.ralnevio.ads.internal;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.ads.Ad;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.data.StringPair;
import com.ralnevio.engine.AdInfo;
import com.ralnevio.exception.PBException;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.model.AdResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * Banner广告逻辑类。
 * 
 */
public final class BannerLogic extends AdLogic {

	public final static String TAG = BannerLogic.class.getName();
	/**
	 * Lower bound in seconds for both periods; the setters raise any smaller value to 30.
	 */
	public final static int MIN_DISPLAY_TIME = 30;
	public final static int MIN_REQUEST_INTERVAL = 30;

	/**
	 * Holds a newly loaded banner while the current mView stays visible; onPageFinished promotes
	 * it to mView.
	 */
	public AdContainer tempView ;
	public boolean mMoreGameVisible = false;
	public boolean mAdVisible = true;
	/**
	 * Both periods are in seconds and are turned into milliseconds by reTiming, so a change takes
	 * effect at the next reTiming.
	 */
	public int mRefreshTime = MIN_REQUEST_INTERVAL;
	public int mDisplayTime = MIN_DISPLAY_TIME;
	public HideAdTask mHideTask = null;
	public RepeatTask mRepeatTask = null;
	public boolean mHasSetDisplayTime = false;
	/**
	 * Round-robin positions into mPreDownAds and into the downloaded-app list; being static, they
	 * keep advancing across instances.
	 */
	public static int mPreIndex = 0;
	public static int mCacheIndex = 0;
	/**
	 * Counts loadAd calls from 1 to 6 and then resets, shared by all instances.
	 */
	public static int mAdShowTimes = 0;
	/**
	 * Starts false, so the downloaded-app path stays off until a success, or one of the error
	 * codes 1006 to 1009, turns it on.
	 */
	public static boolean mEnableShowCacheAd;

	/**
	 * 
	 * 构造函数
	 * 
	 * @param activity
	 *            需要显示广告的窗口
	 * @param placeID
	 *            广告位ID
	 * @param adParent
	 *            需要显示广告的布局容器
	 */
	public BannerLogic(Activity activity, String placeID, ViewGroup adParent) {
		super(null, activity, placeID, adParent);
		// Both tasks are bound to this instance and are only ever scheduled through reTiming.
		mHideTask = new HideAdTask(this);
		mRepeatTask = new RepeatTask(this);
	}

	/**
	 * 
	 * 构造函数
	 * 
	 * @param ad
	 *            广告类引用
	 * @param activity
	 *            需要显示广告的窗口
	 * @param placeID
	 *            广告位ID
	 * @param adParent
	 *            需要显示广告的布局容器
	 */
	public BannerLogic(Ad ad, Activity activity, String placeID,
			ViewGroup adParent) {
		super(ad, activity, placeID, adParent);
		mHideTask = new HideAdTask(this);
		mRepeatTask = new RepeatTask(this);
	}

	/**
	 * 取消广告重定时
	 */
	private void removeCallBack() {
		mHandler.removeCallbacks(mRepeatTask);
		mHandler.removeCallbacks(mHideTask);
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		super.destroy();
		if (mView != null) {
			mView.destroy();
		}
		// Removing the callbacks keeps pending hide and repeat tasks from running on a destroyed
		// banner.
		removeCallBack();
	}

	/**
	 * 隐藏
	 */
	public void dismiss() {
		if (mParent != null) {
			mParent.setVisibility(View.GONE);
		}
		mHandler.sendEmptyMessage(10006);
	}

	@Override
	public int getAdType() {
		return 1;
	}

	
	public void loadAd() {
		loadAd(new AdRequest());
	}

	@Override
	public synchronized void loadAd(AdRequest request) {
		// Trace: calls 1 to 4 go straight to the network; call 5 also runs mClient.init when a
		// client exists; call 6 resets the counter, and if the network is connected and cached ads
		// are enabled, a successful loadDownloadedAd returns without any network request.
		mAdShowTimes++;
		if (mAdShowTimes == 5&&mClient!=null) {
			PBLog.d(TAG, "begin get downloaded apps.");
			mClient.init();
		} else if (mAdShowTimes == 6) {
			mAdShowTimes = 0;
			mAdRequest = request;
			if (Utils.isNetworkConnected(getContext()) && mEnableShowCacheAd) {
				// 没有缓存则，则继续走网络请求
				         if(loadDownloadedAd()){
				        	 return;
				         }	 
			}
		}
		    super.loadAd(request);
            if(mClient!=null){
            	// Runs after every request that reaches the network, including the fifth and sixth
            	// calls when no cached ad was shown.
            	mClient.queryPreDownloadReadyAds();
            }
		
	}
	/**
	 * 加载自定义html广告
	 */
	@Override
	public void loadAdWithWebview(AdResponse response) {

		if(getContext() == null){
			return ;
		}
		// The first banner is shown at once; later ones load into tempView off screen, so the old
		// banner stays visible until onPageFinished swaps the new one in.
		if(mView == null){
		mView = new AdContainer(getContext(), 1,
				mHandler, getTargetType());
		mView.loadDataWithWebView(response);
		mView.show(mParent, false);
		}else{
			PBLog.i("BannerLogic mView != null");
			tempView = new AdContainer(getContext(), 1,
					mHandler, getTargetType());
			tempView.loadDataWithWebView(response);
		}
		
	}
	
	/**
	 * 加载已下载的广告
	 */
	public  boolean loadDownloadedAd() {
		if (getContext() == null)
			return false;
		ArrayList<StringPair> downloadeds = null;
		if (mClient != null) {
			downloadeds = mClient.getDownloadedApps();
		}

		if (downloadeds == null || downloadeds.size() == 0) {
			PBLog.d(TAG, "Banner:get downloaded list is null or size = 0");
			return false;
		}
		int count = downloadeds.size();
		// Example: with 3 downloaded apps and mCacheIndex at 7, entry 1 is shown and the index
		// moves on to 8.
		int showIndex = mCacheIndex % count;
		mCacheIndex++;
		String pkg = downloadeds.get(showIndex).getSecond();
		// Each StringPair gives the file name in its first value and the package name in its
		// second.
		String mLocalap = Utils.getDownloadFolderPath(getContext())+ File.separator+ downloadeds.get(showIndex).getFirst();
		// mView is replaced before loading, so it points at this container even when the load
		// fails.
		mView = new AdContainer(getContext(),
				2, mHandler,
				getTargetType());
		try {
			String adinfo = mView.loadLocalApk(mLocalap, pkg, null);
			if (adinfo != null) {
				mView.show(mParent, false);
				mLogUtil.sendCachedAdLog(40, getAdType(),
						4, pkg, adinfo,
						mPlacementID);
				mHandler.sendEmptyMessage(10005);
				// Success here enables cached ads and restarts the hide and repeat timers, just as
				// for a network ad.
				onRequestReturnSuccess();
				return true;
			} else {
				PBLog.d(TAG, "load local ad error:pkg parser return null");
				return false;
			}
		} catch (Exception ex) {
			PBLog.d(TAG, "load local ad error:" + ex.getMessage());
		}
		return false;
	}
	/**
	 * 加载预下载广告
	 */
	public boolean loadPreDownloadAd() {
		mIsReady = false;

		if (mPreDownAds == null || mPreDownAds.size() == 0) {
			PBLog.d(TAG, "no predown ads.");
			return false;
		}
		if (getContext() == null) {
			PBLog.d(TAG, "activity is null.");
			return false;
		}
		int size = mPreDownAds.size();
		// Same round-robin as loadDownloadedAd, but using mPreIndex.
		int showIndex = mPreIndex % size;
		mPreIndex++;

		AdInfo info = mPreDownAds.get(showIndex);

		// Container variant 2 is used when the download has finished, variant 4 otherwise.
		if (info.isProgressDownFinished()) {
			mView = new AdContainer(getContext(),
					2, mHandler, getTargetType());
		} else {
			mView = new AdContainer(getContext(),
					4, mHandler, getTargetType());
		}
		// The local file name is the APK URL's last path segment; a URL path ending in /x/app.apk
		// gives app.apk.
		String mLocalap = Utils.getDownloadFolderPath(getContext())
				+ File.separator + Uri.parse(info.getApkUrl()).getLastPathSegment();
		try {
			String adinfo = mView.loadLocalApk(mLocalap, info.getAdInfo(),
					info.getApkUrl());
			if(adinfo!= null){
			mView.show(mParent, false);
			mLogUtil.sendPreAdLog(getAdType(), 4, info.getAdInfo(),"DisplayList", mPlacementID);
			}
			mHandler.sendEmptyMessage(10005);
			onRequestReturnSuccess();
			return true;
		} catch (Exception ex) {
			PBLog.d(TAG, "load local ad error:" + ex.getMessage());
		}
		return false;
	}
	
	@Override
	public void onPageFinished(String url) {
		PBLog.d(TAG, "onPageFinished");
		mHandler.sendEmptyMessage(10004);
		mHandler.sendEmptyMessage(10005);
		// Marks when this banner became visible.
		mShowStartTime = System.currentTimeMillis();
		
		if(tempView != null){
			PBLog.i("BannerLogic tempView != onPageFinished");
			mView = tempView;
			mView.show(mParent, false);
		}
		mLogUtil.sendDisplaySuccessLog(getAdType(), url, null,mAdItem.getAdInfo());

	}

	@Override
	public void onRequestReturnError(PBException ex) {
		// 请求广告失败，启动延迟循环
		reTiming();
		if (mParent != null) {
			// Clears the failed banner from the container before any fallback is added.
			mParent.removeAllViews();
		}
		// Cached ads are disabled on every error and re-enabled only for codes 1006 to 1009; those
		// codes and 2001 also try a pre-downloaded ad.
		mEnableShowCacheAd = false;
		switch (ex.getErrorCode()) {
		case 1006:
		case 1007:
		case 1008:
		case 1009:
			mEnableShowCacheAd = true;
			loadPreDownloadAd();
			break;

		case 2001:
			loadPreDownloadAd();
			break;}

		// Code 2000 is counted in mNoNetWorkTimes instead of being logged.
		if (ex.getErrorCode() != 2000) {
			mLogUtil.sendReqErrorLog(2, getAdType(),
					ex.getErrorCode(), ex.getErrorMsg(), mPlacementID);
		} else {
			mNoNetWorkTimes++;
		}
		
	}

	@Override
	public void onRequestReturnSuccess() {
		mEnableShowCacheAd = true;
		reTiming();
	}

	/**
	 * 重定时
	 */
	public void reTiming() {
		// Pending tasks are removed first so each is queued at most once; with the default periods
		// both run 30000 ms later.
		removeCallBack();

		mHandler.postDelayed(mHideTask, mDisplayTime * 1000);
		mHandler.postDelayed(mRepeatTask, mRefreshTime * 1000);
	}

	/**
	 * 设置显示更多游戏
	 */
	public void setMoreGameVisible(boolean moreGameVisible) {
		mMoreGameVisible = moreGameVisible;
	}

	/**
	 * 设置广告是否可见
	 */
	public void setAdVisible(boolean adVisible) {
		mAdVisible = adVisible;

	}
	/**
	 * 设置广告轮询周期
	 */

	public void setRequestInterval(int intervals) {
		mRefreshTime = intervals < MIN_REQUEST_INTERVAL ? MIN_REQUEST_INTERVAL
				: intervals;
		// Catches int overflow in the millisecond value: 3,000,000 seconds gives 3,000,000,000 ms,
		// which wraps to a negative int, so the period falls back to 30.
		if ((mRefreshTime * 1000) < 0) {
			mRefreshTime = MIN_REQUEST_INTERVAL;
		}
	}

	public void setContext(Activity context) {
		super.setContext(context);
	}

	/**
	 * 设置广告显示时间（按秒为单位）
	 */
	public void setDisplayTime(int displayTime) {
		mDisplayTime = displayTime < MIN_DISPLAY_TIME ? MIN_DISPLAY_TIME
				: displayTime;
		if ((mDisplayTime * 1000) < 0) {
			mDisplayTime = (mDisplayTime / 1000);
		}
		// Records that the display time was set explicitly; nothing in this class clears the flag.
		mHasSetDisplayTime = true;
	}


	public void showInnerAd(int type) {

	}
}

/*
 * Banner entry point that is itself a FrameLayout: the constructor builds a BannerAdManager for
 * the activity, this view and the listener and passes it the placement ids. loadAd keeps the
 * adapter the manager returns, and destroy releases that adapter and unregisters this view through
 * BannerAdManager's static callback removal.
 */
package com.ralnevio.bundle.api;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.listener.Ad;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.logic.BannerAdManager;
import com.ralnevio.bundle.util.BundleLog;

public class BannerAdView extends FrameLayout implements Ad {
	public Activity mContext;
	public BannerAdManager mAdManager;
	public BaseAdAdapter banner;

	/**
	 * Created in a field initializer, which runs after super() but before the constructor body, so
	 * it gets this view before the manager exists.
	 */
	public BannerAdManager.BannerRepeatTask mRepeatTask = new BannerAdManager.BannerRepeatTask(this);

	public BannerAdView(Activity context, AdBundleListener adBundleListener, String... strings) {
		super(context);
		mContext = context;
		mAdManager = new BannerAdManager(mContext, this, adBundleListener);
		mAdManager.setPlacementId(strings);
	}

	@Override
	public void loadAd() {
		if (mAdManager != null) {
			banner = mAdManager.loadAd();
		} else {
			BundleLog.printLog("init failed");
		}
	}

	@Override
	public void destroy() {
		if (banner != null) {
			banner.destroy();
		}
	    // Runs even when no adapter was loaded.
	    BannerAdManager.removeBannerCallBack(this);
	}

	public void setAdapter(BaseAdAdapter bannerAdView) {
		this.banner = bannerAdView;
	}

	@Override
	public void setPlacementId(String... placeIds) {
		if (mAdManager != null) {
			mAdManager.setPlacementId(placeIds);
		} else {
			BundleLog.printLog("init failed");
		}
	}

}

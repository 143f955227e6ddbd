/*
 * Video ad entry point that keeps the adapter returned by VideoAdManager.loadAd(true) in mLogic
 * and routes show, pause, resume and destroy through it. Pause and resume do nothing until an
 * adapter exists.
 */
package com.ralnevio.bundle.api;

import android.app.Activity;
import android.util.Log;

import com.ralnevio.bundle.adapter.base.BaseAdAdapter;
import com.ralnevio.bundle.listener.Ad;
import com.ralnevio.bundle.listener.BundleVideoAdListener;
import com.ralnevio.bundle.logic.VideoAdManager;

public class VideoAdView implements Ad {
  public Activity mContext;
  public VideoAdManager mAdManager;
  public BaseAdAdapter mLogic;

  public VideoAdView(Activity context, BundleVideoAdListener adBundleListener, String... strings) {
    mContext = context;
    mAdManager = new VideoAdManager(mContext, this, adBundleListener);
    mAdManager.setPlacementId(strings);
  }

  public void show() {
    // With no adapter yet, show only starts a load and returns, so the caller must call show again
    // to display the ad.
    if (mLogic == null) {
      loadAd();
      return;
    }

    mLogic.showAd();
  }

  public void onPause() {
    if (mLogic != null) {
      mLogic.onPause();
    }
  }

  public void onResume() {
    if (mLogic != null) {
      mLogic.onResume();
    }
  }

  @Override
  public void loadAd() {
    if (mAdManager != null) {
      mLogic = mAdManager.loadAd(true);
    }else {
        Log.e("VideoAd","init failed");
    }
  }

  @Override
  public void destroy() {
    if (mLogic != null) {
      mLogic.destroy();
    }
  }

  /**
   * Empty, so placement ids can only be given through the constructor.
   */
  @Override
  public void setPlacementId(String... placeids) {
  }

  public void setAdapter(BaseAdAdapter videoAdView) {
    mLogic = videoAdView;
  }
}

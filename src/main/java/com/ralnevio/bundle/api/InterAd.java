/*
 * Interstitial entry point that forwards load, show, readiness, dismiss and destroy to an
 * InterstitialAdManager built in the constructor with the activity, this object and the listener.
 * After destroy the manager is null, so loadAd only logs, showFloatView and dismiss do nothing,
 * and isReady returns false.
 */
package com.ralnevio.bundle.api;

import android.app.Activity;

import com.ralnevio.bundle.listener.Ad;
import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.logic.InterstitialAdManager;
import com.ralnevio.bundle.util.BundleLog;

import java.lang.ref.WeakReference;

public class InterAd implements Ad {
  /**
   * Weak, so this wrapper alone does not keep the activity alive; the manager gets the activity
   * directly.
   */
  public WeakReference<Activity> mContext;
  public InterstitialAdManager mAdManger = null;

  public InterAd(Activity context, AdBundleListener adBundleListener, String... placeId) {
    mContext = new WeakReference<>(context);
    mAdManger = new InterstitialAdManager(context, this, adBundleListener);
    mAdManger.setPlacementId(placeId);
  }

  @Override
  public void loadAd() {
    if (mAdManger != null) {
      mAdManger.loadAd();
    } else {
      BundleLog.printLog("init failed");
    }
  }

  public void showFloatView() {
    if (mAdManger != null) {
      mAdManger.showAd();
    }
  }

  public boolean isReady() {
    return null == mAdManger ? false : mAdManger.isReady();
  }

  public void dismiss() {
    if (mAdManger != null) {
      mAdManger.dismiss();
    }
  }

  @Override
  public void destroy() {
    if (mAdManger != null) {
      mAdManger.destroy();
    }

    mAdManger = null;
  }

  @Override
  public void setPlacementId(String... placementIds) {
    mAdManger.setPlacementId(placementIds);
  }
}

/*
 * Native ad entry point that builds a NativeAdManager from the context, this object and the
 * listener, gives it the placement ids, and forwards load and destroy to it.
 */
package com.ralnevio.bundle.api;

import android.content.Context;

import com.ralnevio.bundle.listener.Ad;
import com.ralnevio.bundle.listener.BundleNativeAdListener;
import com.ralnevio.bundle.logic.NativeAdManager;

public class NativeAdView implements Ad {

    public NativeAdManager mAdManager;

    public static final int NATIVE_IMAGE = 1;
    public static final int NATIVE_VIDEO = 2;
	
	
	public NativeAdView(Context context,BundleNativeAdListener adBundleListener, String... strings) {
		mAdManager = new NativeAdManager(context, this, adBundleListener);
		mAdManager.setPlacementId(strings);
	}
	
	@Override
	public void loadAd() {
		if (mAdManager != null) {
			// Always passes true to the manager's load.
			mAdManager.loadAd(true);
		}
	}

	@Override
	public void destroy() {
		if (mAdManager != null){
		    // Unlike InterAd, the manager reference is kept after destroy.
		    mAdManager.destroy();
        }
	}

	@Override
	public void setPlacementId(String... placeIds) {
		mAdManager.setPlacementId(placeIds);
	}

}

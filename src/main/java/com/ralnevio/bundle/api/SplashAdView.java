/*
 * Splash ad wrapper whose constructor is also the load request: given an activity and a container,
 * it builds a SplashAdManager, sets the placement ids and calls loadAd at once.
 */
package com.ralnevio.bundle.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.logic.SplashAdManager;
import com.ralnevio.util.PBLog;

public class SplashAdView {
	
	public SplashAdManager mAdManager;
	
	public SplashAdView(Activity context, ViewGroup viewGroup, AdBundleListener adBundleListener, String... placeIDs){
		// Bad input only logs an error and leaves mAdManager null, which destroy tolerates.
		if (context == null || viewGroup == null){
			PBLog.e("Initialization parameter error !!!");
			return;
		}
		
		mAdManager = new SplashAdManager(context, this, viewGroup, adBundleListener);
		mAdManager.setPlacementId(placeIDs);
		
		mAdManager.loadAd();
	}
	
	public void destroy(){
		if(mAdManager != null){
			mAdManager.destroy();
		}
	}
	
}

/*
 * Loads a placement's ads as data objects rather than views. loadAd builds an AdRequest carrying a
 * failover flag and hands it to AdLogic, whose response reaches loadAdWithWebview as a JSON
 * string. parseData turns each entry of that JSON into an AdData kept in mAds, then posts message
 * 10004 to the shared mHandler, or 10007 with a PBException when parsing fails. The class
 * registers itself as AdLogic's listener, and its onReceiveAd and onFailedToReceiveAd pass results
 * on to the NativeAdListener set through setAdListener.
 */
package com.ralnevio.ads.internal;

import android.content.Context;

import com.ralnevio.ads.AdRequest;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.exception.PBException;
import com.ralnevio.listener.NativeAdListener;
import com.ralnevio.v4.model.AdInfo;
import com.ralnevio.v4.model.AdResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiAd extends AdLogic implements AdListener{
	public ArrayList<IAd> mAds = new ArrayList<IAd>();
	public NativeAdListener mNativeAdListener;
	public int mIsFailOver = 0;
	/**
	 * Count taken from the server's adnum field, so it can exceed the number of entries actually
	 * held in mAds.
	 */
	public int mAdNum;
	public AdInfo monInfomation;
	
	public ApiAd(Context context,String placementID){
		// super.setAdListener receives this object as the AdListener, while the setAdListener
		// overload below stores a separate NativeAdListener.
		super(null, context, placementID, null);
		super.setAdListener(this);
	}
	
	public void destroy() {
		mIsReady = false;
		mAds.clear();
		super.destroy();
		mNativeAdListener = null;
	}

	public void dismiss() {
	}

	public IAd getAdByIndex(int index) {
		// Throws for an index outside mAds, so bound it by getAds().size(), not by getAdNum().
		return mAds.get(index);
	}

	public int getAdNum() {
		return mAdNum;
	}

	@Override
	public int getAdType() {
		return 21;
	}

	public ArrayList<IAd> getAds() {
		// Returns the live list, the same one handed to onNativeLoaded, and the next parseData
		// clears it.
		return mAds;
	}

	public void loadAd() {
		loadAd(0);
	}

	public void loadAd(int isFailOver) {
		AdRequest request = new AdRequest();
		request.setIsFailOver(isFailOver);
		loadAd(request);
	}
	
	@Override
	public void loadAdWithWebview(AdResponse response) {
		try {
			parseData(new JSONObject(response.getData()));
		} catch (JSONException e) {
			e.printStackTrace();
			PBException ex = new PBException(2005, "解析数据错误");
			mHandler.obtainMessage(10007, ex).sendToTarget();
		}
	}

	public void onClickAd() {
	}

	public void onDismissScreen() {
	}

	public void onFailedToReceiveAd(PBException error) {
		if (mNativeAdListener != null) {
			mNativeAdListener.onNativeFailed(error);
		}
	}

	public void onPageFinished(String url) {
	}

	public void onPresentScreen() {
	}

	public void onReceiveAd() {
		if (mNativeAdListener != null) {
			mNativeAdListener.onNativeLoaded(getAds());
		}
	}

	public void onRequestReturnError(PBException ex) {
		// Error 2000 only increments mNoNetWorkTimes and every other code is logged; the native
		// listener is not called from here.
		if (ex.getErrorCode() != 2000) {
			mLogUtil.sendReqErrorLog(2, getAdType(),
					ex.getErrorCode(), ex.getErrorMsg(), mPlacementID);
		} else {
			mNoNetWorkTimes++;
		}
	}

	public void onRequestReturnSuccess() {
	}

	public void parseData(JSONObject object) {
		// Cleared before parsing, so a failed parse leaves no ads from the previous response.
		mAds.clear();
		try {
			// A missing adnum reads as 0, which gives an empty list that is still reported with
			// 10004; if ads is present but not an array, length() throws and the catch sends
			// 10007.
			mAdNum = object.optInt("adnum");
			if(object.has("ads")){
				JSONArray ads = object.optJSONArray("ads");
				// Loops to the server's adnum, capped at the array length, and adds nothing while
				// the first element is not an object.
				for(int i=0;i<mAdNum && i<ads.length();i++){
					if(null != ads.optJSONObject(0))
					{
						JSONObject object2 = ads.optJSONObject(i);
						AdData nativeAd = new AdData(getContext(), mPlacementID, mHandler);
						nativeAd.parseData(object2);
						// Overwritten for each ad, so the load log carries the info of the last
						// parsed ad.
						mAdInfo = nativeAd.getAdInfoStr();
						
						mAds.add(nativeAd);
					}
				}
			}
			mLogUtil.sendLoadResTimeLog(mAdInfo,
					(System.currentTimeMillis() - mLoadStartTime), getAdType(),
					false, mPlacementID);
			mHandler.sendEmptyMessage(10004);
		} catch (Exception e) {
			e.printStackTrace();
			PBException ex = new PBException(2005, "解析数据错误");
			mHandler.obtainMessage(10007, ex)
					.sendToTarget();
		}
	}

	public void setAdListener(NativeAdListener listener) {
		mNativeAdListener = listener;
	}
	
	@Override
	public void setPlacementID(String placementID){
		mPlacementID = placementID;
	}
}

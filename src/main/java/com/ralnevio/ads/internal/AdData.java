/*
 * Holds one native ad parsed from a JSON object and reports its lifecycle through LogUtil.
 * parseData fills the text, the image urls, the tracking strings, the click url and the download
 * flag. onDisplayed records the display time and sends a display log. onClicked sends a click log
 * with the time since display and then opens the click url. onDisplayed should run before
 * onClicked, because the click log measures from displayTime.
 */
package com.ralnevio.ads.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ralnevio.util.LogUtil;
import com.ralnevio.util.Utils;

import org.json.JSONObject;

/**
 * One native ad of an API ad answer ("ads" element: title, desc, icon, img, logo, adinfo,
 * trackinfo, url, dl).
 */
public class AdData implements IAd {
	public static final int AD_TYPE_NATIVE = 21;

	public Context mContext;
	public String mPlacementId;
	public Handler mHandler;
	public String title;
	public String desc;
	public String iconUrl;
	public String imgUrl;
	public String logoUrl;
	public String adInfo;
	public String trackInfo;
	public String clickUrl;
	public boolean downloadApp;
	public long displayTime;

	public AdData(Context context, String placementId, Handler handler) {
		mContext = context;
		mPlacementId = placementId;
		mHandler = handler;
	}

	public void parseData(JSONObject json) {
		// optString gives "" for a missing key, so after parsing the fields hold empty strings
		// rather than null.
		title = json.optString("title");
		desc = json.optString("desc");
		iconUrl = json.optString("icon");
		imgUrl = json.optString("img");
		logoUrl = json.optString("logo");
		adInfo = json.optString("adinfo");
		trackInfo = json.optString("trackinfo");
		clickUrl = json.optString("url");
		// Only a "dl" of exactly 1 marks an app download; a missing key reads as 0.
		downloadApp = json.optInt("dl") == 1;
	}

	public String getAdInfoStr() {
		return adInfo;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDesc() {
		return desc;
	}

	@Override
	public String getImgUrl() {
		return imgUrl;
	}

	@Override
	public String getIconUrl() {
		return iconUrl;
	}

	@Override
	public String getLogoUrl() {
		return logoUrl;
	}

	@Override
	public boolean isDownloadAPP() {
		return downloadApp;
	}

	@Override
	public void onDisplayed(View view) {
		displayTime = System.currentTimeMillis();
		LogUtil.getInstance(mContext).sendDisplaySuccessLog(AD_TYPE_NATIVE, adInfo, mPlacementId, trackInfo);
	}

	/**
	 * Reports the click; a web url opens in the ad browser, any other url through the system.
	 */
	@Override
	public void onClicked(View view) {
		// If onDisplayed never ran, displayTime is still 0, so the value sent is the current time
		// in milliseconds.
		LogUtil.getInstance(mContext).sendClickLog(System.currentTimeMillis() - displayTime, adInfo, null,
				mPlacementId);
		// An empty click url, which is what parsing gives when "url" is absent, still logs the
		// click but opens nothing.
		if (clickUrl == null || clickUrl.length() == 0) {
			return;
		}
		if (clickUrl.toLowerCase().startsWith("http")) {
			Intent intent = new Intent(mContext, AdBrowserActivity.class);
			intent.putExtra("ad_uri", clickUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else {
			Utils.processOpenUrl(mContext, clickUrl);
		}
	}
}

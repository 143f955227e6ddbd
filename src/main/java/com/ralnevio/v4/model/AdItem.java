/*
 * Holds the fields of one ad from the JSON answer; parse fills them and the getters read them.
 */
package com.ralnevio.v4.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad of an ad server answer.
 */
public class AdItem {
	public int targetType;
	public String adInfo;
	public String trackInfo;
	public String html;
	public String logoUrl;
	/**
	 * Starts empty, so getMonitorUrl gives an empty array and not null when monurl is missing.
	 */
	public String[] monitorUrl = new String[0];
	public String portraitImageUrl;
	public String landscapeImageUrl;

	/**
	 * Reads one element of the answer's "ads" array.
	 */
	public static AdItem parse(JSONObject json) {
		AdItem item = new AdItem();
		// optInt and optString do not throw: a missing targettype is 0, and a missing string field
		// is an empty string, not null.
		item.targetType = json.optInt("targettype");
		item.adInfo = json.optString("adinfo");
		item.trackInfo = json.optString("trackinfo");
		item.html = json.optString("html");
		item.logoUrl = json.optString("logo");
		item.portraitImageUrl = json.optString("pimg");
		item.landscapeImageUrl = json.optString("limg");
		JSONArray mon = json.optJSONArray("monurl");
		if (mon != null) {
			item.monitorUrl = new String[mon.length()];
			for (int i = 0; i < mon.length(); i++) {
				// Entries keep the order of the array; entries that are not strings come back as
				// their text.
				item.monitorUrl[i] = mon.optString(i);
			}
		}
		return item;
	}

	public int getTargetType() {
		return targetType;
	}

	public String getAdInfo() {
		return adInfo;
	}

	public String getTrackInfo() {
		return trackInfo;
	}

	public String getHtml() {
		return html;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String[] getMonitorUrl() {
		return monitorUrl;
	}

	public String getPortraitImageUrl() {
		return portraitImageUrl;
	}

	public String getLandscapeImageUrl() {
		return landscapeImageUrl;
	}
}

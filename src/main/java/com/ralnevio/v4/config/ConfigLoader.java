/*
 * Fetches the publisher's config on a background thread and saves the raw answer under the config
 * key. It then broadcasts the interval and enable values. The static loaded flag makes later calls
 * do nothing. It is set before the thread starts, so two quick calls start one request, and
 * cleared on any failure, so the next call tries again.
 */
package com.ralnevio.v4.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralnevio.engine.SdkConstants;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.http.HttpClient2;

import org.json.JSONObject;

/**
 * Loads the publisher's config once per process (https://service.example/core/config?pid=..,
 * answer {"interval":"86400000","enable":true}), keeps it and tells the ad service the polling
 * interval.
 */
public class ConfigLoader {
	public static final String CONFIG_URL = "https://service.example/core/config";
	public static final String PREFS = "coco_pref";

	public static boolean loaded;

	public static synchronized void load(final Context context, final String publisherId) {
		if (loaded || context == null || TextUtils.isEmpty(publisherId)) {
			return;
		}
		loaded = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String body = HttpClient2.getInstance(context).request(String.class,
							CONFIG_URL + "?pid=" + publisherId, "GET", null);
					// Parsing comes before saving, so an answer that is not JSON is neither saved
					// nor broadcast and counts as a failure.
					JSONObject json = new JSONObject(body);
					SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
					prefs.edit().putString("config", body).apply();
					Intent intent = new Intent(SdkConstants.ACTION_UPLOAD_APP_CONFIG);
					// Missing fields fall back to interval 86400000 and enable true, so an answer
					// of {} still broadcasts.
					intent.putExtra("interval", json.optString("interval", "86400000"));
					intent.putExtra("enable", json.optBoolean("enable", true));
					context.sendBroadcast(intent);
				} catch (Exception e) {
					loaded = false;
					PBLog.d("CoCoAdSDK-ConfigLoader", "config not loaded:" + e.getMessage());
				}
			}
		}, "config").start();
	}
}

/*
 * Static wrapper around one private SharedPreferences file; until init runs, getString returns the
 * default and putString does nothing.
 */
package com.ralnevio.bundle.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bundle's preferences; init must run before the getters and setters are used.
 */
public class ShareBundleData {
	public static final String PREFS_NAME = "ad_bundle_data";

	public static SharedPreferences prefs;

	public static void init(Application application) {
		prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		if (prefs == null) {
			return defValue;
		}
		return prefs.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		if (prefs != null) {
			// apply returns before the value reaches disk, though later reads through prefs see it
			// at once.
			prefs.edit().putString(key, value).apply();
		}
	}
}

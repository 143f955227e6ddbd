/*
 * Debug and error logging under the "AdBundle" tag, silenced by clearing LOG_ENABLED;
 * String.valueOf keeps a null message from reaching Log.
 */
package com.ralnevio.bundle.util;

import android.util.Log;

/**
 * Log output of the ad bundle, under one tag.
 */
public class BundleLog {
	public static final String TAG = "AdBundle";

	public static boolean LOG_ENABLED = true;

	public static void printLog(String msg) {
		if (LOG_ENABLED) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void e(Throwable e) {
		if (LOG_ENABLED) {
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}

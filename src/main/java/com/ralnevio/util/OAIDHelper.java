/*
 * Hands out the saved OAID in two ways: directly through getOAID, or to a listener through
 * getDeviceIds, which calls back at once on the calling thread.
 */
package com.ralnevio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's OAID as this SDK knows it: the one saved in its preferences. No OAID provider is
 * queried, so on a device without one the id stays empty.
 */
public class OAIDHelper {
	public static final String PREFS = "coco_pref";
	public static final String KEY_OAID = "oaid";

	public interface OAIDListener {
		void onGetOAID(String id);
	}

	public Context mContext;
	public OAIDListener mListener;

	public OAIDHelper(Context context) {
		mContext = context;
	}

	public static String getOAID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// An id that was never saved comes back as an empty string.
		return prefs.getString(KEY_OAID, "");
	}

	public void setOAIDListener(OAIDListener listener) {
		mListener = listener;
	}

	/**
	 * Tells the listener the saved OAID (empty when there is none).
	 */
	public void getDeviceIds() {
		// Without a listener the call does nothing.
		if (mListener != null) {
			mListener.onGetOAID(getOAID(mContext));
		}
	}
}

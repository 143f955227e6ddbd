/*
 * For each request, runs UniqueIdProvider on a new thread and posts the result to the main looper.
 */
package com.ralnevio.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Looks up the device's unique id off the main thread and delivers it on the main thread.
 */
public class UidManager {
	public static UidManager instance;

	public Context mContext;
	/**
	 * Bound to the main looper, so posts land on the main thread whichever thread built the
	 * manager.
	 */
	public Handler mMainHandler = new Handler(Looper.getMainLooper());

	public UidManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized UidManager getInstance(Context context) {
		if (instance == null) {
			instance = new UidManager(context);
		}
		return instance;
	}

	public void requestUid(final UidCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String uid = new UniqueIdProvider().getUniqId(mContext);
				// An empty id ends the request silently and the callback is never called, so a
				// caller cannot wait for it.
				if (TextUtils.isEmpty(uid)) {
					return;
				}
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccessGetUid(uid);
					}
				});
			}
		}, "uid").start();
	}
}

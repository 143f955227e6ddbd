/*
 * UidManager calls this on the main thread, and only with a non-empty id.
 */
package com.ralnevio.util;

/**
 * Receives the device's unique id from {@link UidManager}.
 */
public abstract class UidCallback {
	public abstract void onSuccessGetUid(String uid);
}

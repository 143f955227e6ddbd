/*
 * Sends evt 22 with the phase as code and the package as the ad info, and with no download url.
 */
package com.ralnevio.v4.hook;

import android.content.Context;

import com.ralnevio.engine.UrlBuilder;

/**
 * Reports a phase (e.g. 26, download queued) of an ad app's download.
 */
public class AdPhaseReporter {

	public static void report(Context context, String packageName, int phase) {
		UrlBuilder.sendRequest(UrlBuilder.createRequest(null, "pkg=" + packageName, 22, phase), context);
	}
}

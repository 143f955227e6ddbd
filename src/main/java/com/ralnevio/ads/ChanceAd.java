/*
 * A static entry point that passes the application to AdWrapper.init and holds no state of its
 * own.
 */
package com.ralnevio.ads;

import android.app.Application;

import com.ralnevio.ads.adadapters.AdWrapper;

/**
 * Entry point of the Chance ads: reads the publisher id and loads its config.
 */
public class ChanceAd {

	public static void init(Application application) {
		AdWrapper.init(application);
	}
}

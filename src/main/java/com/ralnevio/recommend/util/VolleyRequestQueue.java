/*
 * Lazily builds one app-wide Volley request queue, plus an ImageLoader that shares it and caches
 * bitmaps in a BitmapLruCache. getImageLoader builds both on demand through getInstance.
 * destroyInstance stops the queue, after which the next call builds fresh ones.
 */
package com.ralnevio.recommend.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ralnevio.util.PBLog;

public class VolleyRequestQueue {
	public static RequestQueue sRequestQueue;
	public static ImageLoader sImageLoader;
	
	public static RequestQueue getInstance(Context context) {
		PBLog.i("getInstance");
		// The context is used only when the queue is first built; later calls return the existing
		// queue whatever context they pass.
		if (sRequestQueue == null) {
			sRequestQueue = Volley.newRequestQueue(context);
		}
		
		if (sImageLoader == null) {
			sImageLoader = new ImageLoader(sRequestQueue, new BitmapLruCache());
		}
		
		return sRequestQueue;
	}
	
	public static ImageLoader getImageLoader(Context context) {
		PBLog.i("getImageLoader");
		if (sImageLoader == null){
			getInstance(context);
		}
		
		return sImageLoader;
	}
	
	/**
	 * This stops the queue and clears both static fields, so the next use builds new ones.
	 */
	public static void destroyInstance() {
		PBLog.i("destroyInstance");
		if (sRequestQueue != null){
			sRequestQueue.stop();
		}
		sRequestQueue = null;
		sImageLoader = null;
	}
}

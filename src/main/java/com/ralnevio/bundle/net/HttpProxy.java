/*
 * Supplies the system default proxy for MBaseHttpNet, but only when the active network is not
 * WiFi.
 */
package com.ralnevio.bundle.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

public final class HttpProxy {
	public static HttpHost getProxyHttpHost(final Context context){
		if (context == null) return null;
		final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		String proxyHost = null;
		int proxyPort = 0;
		// On WiFi, with no active network or with a null context, the result is null, and the
		// caller then removes any proxy setting.
		if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
			proxyHost = Proxy.getDefaultHost();
			proxyPort = Proxy.getDefaultPort();
		}
		HttpHost proxy = null;
		// getDefaultHost returns null when no proxy is set, which also yields null here.
		if (proxyHost != null) {
			proxy = new HttpHost(proxyHost, proxyPort);
		}
		return proxy;
	}
}

/*
 * Builds a new Apache DefaultHttpClient on each call. It uses the same connect and socket timeouts
 * as HttpClient2 and, when one is set, DownloadManager's user agent.
 */
package com.ralnevio.v4.http;

import android.net.Uri;

import com.ralnevio.engine.DownloadManager;
import com.ralnevio.engine.TimeoutConfig;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The Apache HTTP client of the downloads, with the download timeouts and user agent.
 */
public class HttpClientFactory {

	public static HttpClient create(Uri uri) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TimeoutConfig.CONNECTION_TIMEOUT);
		// The socket timeout is the longest wait between reads, 20 s here, not a limit on the
		// whole download.
		HttpConnectionParams.setSoTimeout(params, TimeoutConfig.SOCKET_TIMEOUT);
		if (DownloadManager.userAgent != null) {
			HttpProtocolParams.setUserAgent(params, DownloadManager.userAgent);
		}
		return new DefaultHttpClient(params);
	}
}

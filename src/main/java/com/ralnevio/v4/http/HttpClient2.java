/*
 * Makes one blocking HttpURLConnection request per call and returns the whole answer body as UTF-8
 * text. The single instance keeps the first context it was given. Every request uses the timeouts
 * of TimeoutConfig and, when set, the user agent of DownloadManager.
 */
package com.ralnevio.v4.http;

import android.content.Context;

import com.ralnevio.engine.DownloadManager;
import com.ralnevio.engine.TimeoutConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The Chance ads' HTTP client: one request, the body of a 2xx answer as text.
 */
public class HttpClient2 {
	public static HttpClient2 instance;

	public Context mContext;

	public HttpClient2(Context context) {
		mContext = context;
	}

	public static synchronized HttpClient2 getInstance(Context context) {
		if (instance == null) {
			instance = new HttpClient2(context);
		}
		return instance;
	}

	public <T> T request(Class<T> type, String url, String method, String body) throws IOException {
		return request(type, url, method, body, null);
	}

	/**
	 * Sends method (GET or POST with body) to url; the answer body of a 2xx status, else an
	 * IOException.
	 */
	public <T> T request(Class<T> type, String url, String method, String body, HashMap<String, String> headers)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 10 s to connect and 20 s of waiting between reads.
			connection.setConnectTimeout(TimeoutConfig.CONNECT_TIMEOUT);
			connection.setReadTimeout(TimeoutConfig.READ_TIMEOUT);
			connection.setRequestMethod(method == null ? "GET" : method);
			if (DownloadManager.userAgent != null) {
				connection.setRequestProperty("User-Agent", DownloadManager.userAgent);
			}
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (body != null) {
				// doOutput must be set before getOutputStream is called; the body is written as
				// UTF-8.
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			// Any status outside 200 to 299 throws, so a 204 returns an empty string while a 304
			// fails.
			if (code < 200 || code >= 300) {
				throw new IOException("http code " + code + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			// type must be String or a supertype of it; any other class makes cast throw
			// ClassCastException.
			return type.cast(buffer.toString("UTF-8"));
		} finally {
			// disconnect runs on every path, including the status error thrown above.
			connection.disconnect();
		}
	}
}

/*
 * Returns whatever HttpClientFactory.create builds for the given uri; no client settings are added
 * here.
 */
package com.ralnevio.v4.net;

import android.net.Uri;

import com.ralnevio.v4.http.HttpClientFactory;

import org.apache.http.client.HttpClient;

/**
 * The client for https downloads; the default client verifies certificates as usual.
 */
public class SslClientFactory {

	public static HttpClient createClient(Uri uri) {
		return HttpClientFactory.create(uri);
	}
}

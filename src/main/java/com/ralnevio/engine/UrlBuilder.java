/*
 * Builds the event tracking urls of downloads and sends them in the background. createRequest
 * builds the query. The two build methods only feed it a request's url or a redirect's status.
 * sendRequest sends the finished url once, on a new thread, through HttpClient2.
 */
package com.ralnevio.engine;

import android.content.Context;
import android.net.Uri;

import com.ralnevio.util.PBLog;
import com.ralnevio.v4.http.HttpClient2;

/**
 * The tracking urls of downloads: the download url, the ad info (a query string) and the event's
 * type and code, e.g. https://service.example/core/track?evt=22&code=2305&url=...&pid=...
 */
public class UrlBuilder {
    public static final String TRACK_URL = "https://service.example/core/track";

    public static String createRequest(String url, String adInfo, int type, int code) {
        StringBuilder builder = new StringBuilder(TRACK_URL);
        // The type goes into evt and the status into code, so createRequest(null, "pkg=a", 22, 26)
        // gives TRACK_URL?evt=22&code=26&pkg=a.
        builder.append("?evt=").append(type).append("&code=").append(code);
        if (url != null) {
            builder.append("&url=").append(Uri.encode(url));
        }
        if (adInfo != null && adInfo.length() > 0) {
            // The ad info is appended as it is, without encoding. An & is added only when the info
            // lacks one, so the separator is never doubled.
            builder.append(adInfo.startsWith("&") ? "" : "&").append(adInfo);
        }
        return builder.toString();
    }

    public static String buildRedirectUrl(String url, String adInfo, int type, int status) {
        return createRequest(url, adInfo, type, status);
    }

    public static String buildDownloadUrl(DownloadRequest request, int trackingId, int status) {
        // The tracking id becomes evt, and the request's full uri is encoded into url.
        return createRequest(request.getUri().toString(), request.getAdInfo(), trackingId, status);
    }

    /**
     * Sends the tracking url once, off the calling thread; the answer is not read.
     */
    public static void sendRequest(final String url, final Context context) {
        // Without a context no HttpClient2 can be obtained, so nothing is sent.
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient2.getInstance(context).request(String.class, url, "GET", null);
                } catch (Exception e) {
                    PBLog.d("CoCoAdSDK-UrlBuilder", "track failed:" + e.getMessage());
                }
            }
        }, "track").start();
    }
}

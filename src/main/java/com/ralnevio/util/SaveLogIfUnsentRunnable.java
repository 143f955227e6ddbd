/*
 * Fetches a URL from the provider with a GET through HttpClient2 and keeps the log locally through
 * the owner's saveClientLog when no id comes back. An empty or null response and any thrown
 * exception both lead to saving, so the log is skipped only when the request returns a non-empty
 * string.
 */
package com.ralnevio.util;

import android.text.TextUtils;

import com.ralnevio.v4.http.HttpClient2;
import com.ralnevio.v4.request.RequestUrlProvider;

public class SaveLogIfUnsentRunnable implements Runnable {
    public final LogUtil owner;
    public final RequestUrlProvider requestProvider;
    public final String logType;
    public final String logContent;

    public SaveLogIfUnsentRunnable(LogUtil owner, RequestUrlProvider requestProvider, String logType, String logContent) {
        this.owner = owner;
        this.requestProvider = requestProvider;
        this.logType = logType;
        this.logContent = logContent;
    }

    @Override
    public void run() {
        String url = requestProvider.getUrl();
        try {
            // The response body is requested as a String; a non-empty value skips the local save.
            String logId = (String) HttpClient2.getInstance(LogUtil.mContext).request(String.class, url, "GET", null);
            if (TextUtils.isEmpty(logId)) {
                owner.saveClientLog(logType, logContent);
            }
        } catch (Exception e) {
            // no response. save client log regardless of the exception
            owner.saveClientLog(logType, logContent);
        }
    }
}

/*
 * Does the HTTP fetch and the database writes itself, then posts the whole list to the download
 * handler as message 10, so the downloads are requested on the main looper.
 */
package com.ralnevio.engine;

import com.ralnevio.database.PreDownloadDao;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.http.HttpClient2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the list of ads whose apps are downloaded in the background (a JSON array, or an object
 * with an "ads" array), stores them (updating known ones) and hands them to the download manager.
 */
public class PredownloadListTask implements Runnable {
    public final DownloadManager manager;
    public final String url;
    /**
     * Only used in the failure log, to show which list request failed.
     */
    public final String adInfo;

    public PredownloadListTask(DownloadManager manager, String url, String adInfo) {
        this.manager = manager;
        this.url = url;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        try {
            String body = HttpClient2.getInstance(manager.context).request(String.class, url, "GET", null);
            // A missing or empty body ends the task without touching the database.
            if (body == null || body.length() == 0) {
                return;
            }
            String trimmed = body.trim();
            // A leading bracket selects the bare-array form. Anything else is parsed as an object,
            // and optJSONArray gives null when the object has no ads array.
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed)
                    : new JSONObject(trimmed).optJSONArray("ads");
            if (array == null) {
                return;
            }
            PreDownloadDao dao = new PreDownloadDao();
            List<AdInfo> ads = new ArrayList<AdInfo>();
            for (int i = 0; i < array.length(); i++) {
                AdInfo info = new AdInfo(array.getJSONObject(i));
                // Tries an update first; a count of zero or less means the ad is not stored yet,
                // so it is inserted.
                if (dao.updateAppInfo(info.getAdInfo(), info.appInfo) <= 0) {
                    dao.insertAd(info);
                }
                // Every ad is passed on, including ones already stored; the handler skips those
                // already downloaded.
                ads.add(info);
            }
            manager.handler.obtainMessage(10, ads).sendToTarget();
        } catch (Exception e) {
            PBLog.d("CoCoAdSDK-DownloadManager", "pre-download list failed:" + e.getMessage() + " (" + adInfo + ")");
        }
    }
}

/*
 * Starts web view downloads for the video activity and keeps one DownloadHandler per URL in the
 * activity's K map. A repeat request for a known URL restarts the stored handler rather than
 * creating a new one. On the first request for a URL it also notifies the material's download
 * callback. Every call ends with activity.f().
 */
package ad.activity.callbacks;

import android.webkit.DownloadListener;

import ad.sdk.open.core.download.DownloadHandlers;
import ad.sdk.open.core.download.handler.DownloadHandler;
import ad.sdk.open.core.internal.model.AdMaterial;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;

public class BaseVideoDownloadListener implements DownloadListener {
    public final TTBaseVideoActivity activity;

    public BaseVideoDownloadListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The code tests containsKey rather than the result of get, so a URL mapped to null counts
        // as known and starts nothing.
        if (this.activity.K.containsKey(url)) {
            DownloadHandler handler = this.activity.K.get(url);
            if (handler != null) {
                handler.start();
            }
        } else {
            AdMaterial material = this.activity.s;
            if (material != null && material.getDownloadCallback() != null) {
                this.activity.s.getDownloadCallback().onStart();
            }

            DownloadHandler newHandler = DownloadHandlers.create(this.activity, url, this.activity.s, this.activity.Fa);
            this.activity.K.put(url, newHandler);
            newHandler.start();
        }

        this.activity.f();
    }
}

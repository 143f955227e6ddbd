/*
 * Web chrome client for the video activity: each load-progress update goes to the base chrome
 * client and is then copied to b_4 through setProgress when the activity state allows it.
 */
package ad.activity.callbacks;

import android.webkit.WebView;

import ad.sdk.open.core.event.WebLoadTracker;
import ad.sdk.open.core.internal.JsBridge;
import ad.sdk.open.core.internal.web.client.BaseWebChromeClient;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;

public class BaseVideoChromeClient extends BaseWebChromeClient {
    public final TTBaseVideoActivity activity;

    public BaseVideoChromeClient(TTBaseVideoActivity activity, JsBridge bridge, WebLoadTracker tracker) {
        super(bridge, tracker);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // The base client sees the progress first, so its tracking runs even when the activity is
        // finishing or b_4 is null.
        super.onProgressChanged(webView, progress);

        try {
            // The value is copied only for a landing page that shows a loading page, while the
            // activity is not finishing and b_4 exists; any exception here is swallowed.
            if (this.activity.s.isLandingPage() && this.activity.s.showsLoadingPage() && !this.activity.isFinishing() && this.activity.b_4 != null) {
                this.activity.b_4.setProgress(progress);
            }
        } catch (Throwable ignored) {
        }

    }
}

/*
 * Pauses the activity's web view on request and fetches it from g each time. When g.get() returns
 * null, nothing is paused and only a log line is written. Otherwise onPause or pauseTimers is
 * called and the success is logged.
 */
package ad.activity.callbacks;

import ad.sdk.open.core.listener.WebViewPauseControl;
import ad.sdk.open.core.util.Logger;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;

public class BaseVideoWebViewPauseHandler implements WebViewPauseControl {
    public final TTBaseVideoActivity activity;

    public BaseVideoWebViewPauseHandler(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pauseWebView() {
        SSWebView webView = this.activity.g.get();
        if (webView != null) {
            webView.onPause();
            Logger.log("TTBaseVideoActivity", "js make webView onPause OK");
        } else {
            Logger.log("TTBaseVideoActivity", "webView has destroy when onPauseWebView");
        }

    }

    @Override
    public void pauseWebViewTimers() {
        SSWebView webView = this.activity.g.get();
        if (webView != null) {
            // WebView.pauseTimers pauses layout, parsing and JavaScript timers for all web views
            // in the process, not only this one.
            webView.pauseTimers();
            Logger.log("TTBaseVideoActivity", "js make webView pauseTimers OK");
        } else {
            Logger.log("TTBaseVideoActivity", "webView has destroy when onPauseWebViewTimers");
        }

    }
}

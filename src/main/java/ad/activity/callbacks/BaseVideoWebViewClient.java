/*
 * Web view client for the base video activity that feeds page load outcomes back into it. A
 * finished load records the URL in the activity's Ka field and may report a success event before
 * the base class handles the page. Each error callback lets the base class run first and then
 * calls TTBaseVideoActivity.a(activity, false).
 */
package ad.activity.callbacks;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import ad.core.JsBridge;
import ad.core.widget.web.BaseWebViewClient;
import ad.event.WebEventListener;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;

public class BaseVideoWebViewClient extends BaseWebViewClient {
    public final TTBaseVideoActivity activity;
    public BaseVideoWebViewClient(TTBaseVideoActivity activity, Context context, JsBridge webcore, String url, WebEventListener eventListener) {
        super(context, webcore, url, eventListener);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Stored before the success check, so the activity holds the finished URL even when no
        // event is reported.
        activity.Ka = url;
        // The success event is sent only when the activity's static a check returns true, and it
        // is passed together with the Fa field.
        if (TTBaseVideoActivity.a(activity)) {
            TTBaseVideoActivity.a(activity, activity.Fa, "loading_h5_success");
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView rlBackView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(rlBackView, request, error);
        TTBaseVideoActivity.a(activity, false);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        TTBaseVideoActivity.a(activity, false);
    }

    /**
     * Covers the legacy, code-based error callback and ends with the same failure call as the
     * request-based overloads.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        TTBaseVideoActivity.a(activity, false);
    }

}

/*
 * Web view client for the web page activity. It serves requests from OfflineResourceCache when e
 * is non-null and hides d after a page finishes. Each request that reaches the cache calls f, and
 * each hit also calls h and logs the hit. A miss, a null e or any exception falls through to the
 * base client.
 */
package ad.activity.callbacks;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import ad.sdk.open.core.event.WebLoadTracker;
import ad.sdk.open.core.internal.JsBridge;
import ad.sdk.open.core.internal.web.client.BaseWebViewClient;
import ad.sdk.open.core.resource.cache.OfflineResourceCache;

import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;

public class WebPageOfflineWebViewClient extends BaseWebViewClient {
    public WebPageOfflineWebViewClient(TTVideoWebPageActivity activity, Context context, JsBridge bridge, String tag, WebLoadTracker tracker) {
        super(context, bridge, tag, tracker);
        this.activity = activity;
    }

    public final TTVideoWebPageActivity activity;

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The base client handles page finish before d is hidden.
        super.onPageFinished(webView, url);

        try {
            // d is not hidden while the activity is finishing, and any exception is swallowed so
            // page completion goes on.
            if (TTVideoWebPageActivity.d(this.activity) != null && !this.activity.isFinishing()) {
                TTVideoWebPageActivity.d(this.activity).setVisibility(8);
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse response;
        try {
            // A null e skips the cache entirely.
            if (TTVideoWebPageActivity.e(this.activity) != null) {
                // f runs on every request that reaches the cache, whether it hits or misses, and h
                // runs only on a hit; three requests with one hit call f three times and h once.
                TTVideoWebPageActivity.f(this.activity);
                // The lookup uses g and e with the request URL; a null result is a miss.
                response = OfflineResourceCache.getInstance().getResponse(TTVideoWebPageActivity.g(this.activity), TTVideoWebPageActivity.e(this.activity), url);
                if (response != null) {
                    TTVideoWebPageActivity.h(this.activity);
                    Log.d("TTVideoWebPageActivity", "GeckoLog: hit++");
                    WebResourceResponse cachedResponse = response;
                    return cachedResponse;
                }
            }

            response = super.shouldInterceptRequest(webView, url);
        } catch (Throwable e) {
            Log.e("TTVideoWebPageActivity", "shouldInterceptRequest url error", e);
            response = super.shouldInterceptRequest(webView, url);
        }

        return response;
    }
}

/*
 * Web view client for the video activity that writes page-load progress into activity state and
 * reports it to the La tracker. The first qualifying page start runs a setup that schedules delay
 * messages on the handler J and reports the show event. Page finish schedules a delayed
 * loading-page message and, for a playable while qa is still set, marks the playable loaded. The
 * error callbacks clear qa and store the code and text in sa and ta. Requests for playable
 * materials are served from the playable cache, with HTML and JS timings sent to La.
 */
package ad.activity.callbacks;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import ad.sdk.open.core.event.AdEvents;
import ad.sdk.open.core.event.WebLoadTracker;
import ad.sdk.open.core.internal.InternalConfig;
import ad.sdk.open.core.internal.JsBridge;
import ad.sdk.open.core.internal.ResourceCaches;
import ad.sdk.open.core.internal.model.AdMaterial;
import ad.sdk.open.core.internal.web.client.BaseWebViewClient;
import ad.sdk.open.core.util.Logger;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;
import com.bytedance.sdk.openadsdk.core.widget.webview.a.e_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseVideoWebViewClient2 extends BaseWebViewClient {
    public final TTBaseVideoActivity activity;

    public BaseVideoWebViewClient2(TTBaseVideoActivity activity, Context context, JsBridge bridge, String tag, WebLoadTracker tracker) {
        super(context, bridge, tag, tracker);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Ka is written on both page start and page finish, so it holds the URL of the latest load
        // event.
        this.activity.Ka = url;
        if (this.activity.La != null) {
            this.activity.La.onPageLoadFinished();
        }

        super.onPageFinished(webView, url);

        // Each step sits in its own try, so a failure in the loading-page step does not stop the
        // playable step.
        try {
            // The message built by a with 0 is sent 1000 ms after finish, only for a landing page
            // that shows a loading page which JS has not already closed.
            if (this.activity.s.isLandingPage() && !this.activity.isFinishing() && this.activity.s.showsLoadingPage() && !this.activity.s.isLoadingClosedByJs()) {
                this.activity.J.sendMessageDelayed(TTBaseVideoActivity.a(this.activity, 0), 1000L);
            }
        } catch (Throwable ignored) {
        }

        try {
            // The error callbacks in this class clear qa, so an error reported before page finish
            // skips this branch; it also needs a playable material whose playable type is 1.
            if (this.activity.qa.get() && this.activity.s.getPlayableType() == 1 && this.activity.s.isPlayable()) {
                TTBaseVideoActivity.b(this.activity);
                this.activity.b(true);
                // jsBridge comes from the base client; the loaded flag is pushed only when a
                // bridge exists.
                if (jsBridge != null) {
                    jsBridge.setPlayableLoaded(true);
                }

                TTBaseVideoActivity.a(this.activity, this.activity.Fa, "py_loading_success");
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap b) {
        this.activity.Ka = url;
        if (this.activity.La != null) {
            this.activity.La.onPageLoadStarted();
        }

        super.onPageStarted(webView, url, b);
        // The setup runs only when c returns false and the material starts its countdown on page
        // load; b(activity, true) is the first step inside.
        if (!TTBaseVideoActivity.c(this.activity) && AdMaterial.startsCountdownOnPageLoad(this.activity.s)) {
            TTBaseVideoActivity.b(this.activity, true);
            boolean isRewardVideo = this.activity instanceof TTRewardVideoActivity;
            // Both delays are looked up with U converted to a string; the close delay also depends
            // on whether this is a reward video activity.
            this.activity.Ca = InternalConfig.getSettings().getSkipDelay(String.valueOf(this.activity.U));
            this.activity.Da = InternalConfig.getSettings().getCloseDelay(String.valueOf(this.activity.U), isRewardVideo);
            // Aa and Ba both start from the skip delay Ca.
            this.activity.Ba = this.activity.Aa = this.activity.Ca;
            // Ca is in seconds: with Ca = 5, message 600 is delayed by 5 * 1000 = 5000 ms.
            this.activity.J.sendEmptyMessageDelayed(600, this.activity.Ca * 1000);
            Message message = Message.obtain();
            // Equal skip and close delays give what 900 and different ones give 950; for example,
            // Ca = 5 and Da = 30 sends 950 with arg1 5 and arg2 30.
            if (this.activity.Ca == this.activity.Da) {
                message.what = 900;
            } else {
                message.what = 950;
            }

            message.arg1 = this.activity.Ca;
            message.arg2 = this.activity.Da;
            this.activity.J.sendMessage(message);
            this.activity.ya = System.currentTimeMillis();
            Map<String, Object> params = null;
            // rit_scene is added only when ga is non-empty; otherwise params stays null.
            if (!TextUtils.isEmpty(this.activity.ga)) {
                params = new HashMap<>();
                params.put("rit_scene", this.activity.ga);
            }

            // The event type follows the activity class: rewarded_video for TTRewardVideoActivity
            // and fullscreen_interstitial_ad for any other.
            if (isRewardVideo) {
                AdEvents.reportShow(context, this.activity.s, "rewarded_video", params);
            } else {
                AdEvents.reportShow(context, this.activity.s, "fullscreen_interstitial_ad", params);
            }

            this.activity.e();
            this.activity.Ea.set(true);
        }

    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Clearing qa here makes onPageFinished skip the playable-loaded branch.
        this.activity.qa.set(false);
        this.activity.sa = errorCode;
        this.activity.ta = description;
        if (this.activity.La != null) {
            try {
                JSONObject error = new JSONObject();
                // In this callback the JSON gets code and msg only on API 23 and above; on older
                // versions La still receives an empty object.
                if (Build.VERSION.SDK_INT >= 23) {
                    error.put("code", errorCode);
                    error.put("msg", description);
                }

                this.activity.La.onLoadError(error);
            } catch (JSONException ignored) {
            }
        }

        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @TargetApi(21)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        if (this.activity.La != null) {
            try {
                JSONObject error = new JSONObject();
                if (Build.VERSION.SDK_INT >= 21) {
                    error.put("code", webResourceResponse.getStatusCode());
                    error.put("msg", webResourceResponse.getReasonPhrase());
                }

                this.activity.La.onLoadError(error);
            } catch (JSONException ignored) {
            }
        }

        // Only an HTTP error on the URL equal to P marks the load as failed; errors on other
        // requests go to La but leave qa, sa and ta unchanged.
        if (webResourceRequest != null && webResourceRequest.getUrl() != null) {
            if (this.activity.P.equals(webResourceRequest.getUrl().toString())) {
                this.activity.qa.set(false);
                if (webResourceResponse != null) {
                    this.activity.sa = webResourceResponse.getStatusCode();
                    // ta is set to the callback name rather than to the reason phrase.
                    this.activity.ta = "onReceivedHttpError";
                }
            }
        }

        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse response;
        // For playable materials every request goes through the playable cache, keyed by the
        // playable's key and URL; a null response lets the web view load the URL normally.
        if (this.activity.s.isPlayable()) {
            // The start and end times bracket only the cache lookup, so La receives the lookup
            // duration.
            long startTime = System.currentTimeMillis();
            String playableUrl = this.activity.s.getPlayableInfo().getUrl();
            String playableKey = this.activity.s.getPlayableInfo().getKey();
            response = ResourceCaches.PlayableCache.getInstance().getResponse(playableKey, playableUrl, url);
            long endTime = System.currentTimeMillis();
            if (this.activity.La != null) {
                e_2.a_2 resourceType = e_2.a(url);
                // 1: served from the playable cache, 2: not cached
                int cacheState;
                if (response != null) {
                    cacheState = 1;
                } else {
                    cacheState = 2;
                }

                // Only the HTML and JS results of e_2.a are reported; any other result is timed
                // but not sent.
                if (resourceType == e_2.a_2.HTML) {
                    this.activity.La.onHtmlLoaded(url, startTime, endTime, cacheState);
                } else if (resourceType == e_2.a_2.JS) {
                    this.activity.La.onJsLoaded(url, startTime, endTime, cacheState);
                }
            }
        } else {
            // Non-playable materials use the base client's interception.
            response = super.shouldInterceptRequest(webView, url);
        }

        return response;
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        this.activity.qa.set(false);
        if (this.activity.La != null) {
            try {
                JSONObject error = new JSONObject();
                if (Build.VERSION.SDK_INT >= 23) {
                    error.put("code", webResourceError.getErrorCode());
                    error.put("msg", webResourceError.getDescription());
                }

                this.activity.La.onLoadError(error);
            } catch (JSONException ignored) {
            }
        }

        // sa and ta are overwritten only when the error carries a description.
        if (webResourceError != null && webResourceError.getDescription() != null) {
            this.activity.sa = webResourceError.getErrorCode();
            this.activity.ta = webResourceError.getDescription().toString();
        }

        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // This overload passes the URL string to the method above, so both overloads share one
        // path; any exception, such as from a request without a URL, falls back to the base
        // client.
        try {
            return this.shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
        } catch (Throwable e) {
            Logger.logError("TTBaseVideoActivity", "shouldInterceptRequest error1", e);
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }
}

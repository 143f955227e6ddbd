/*
 * Chrome client for WebViewActivity that drives the page progress bar and retries error pages.
 * Progress below 100 shows and advances the bar. At 100 it calls the page's videoLoadBack script
 * with the activity's video state, hides the bar and drops pending progress-check messages from
 * the shared handler. On API levels below 23, an error title triggers one reload.
 */
package app.readbook.listener;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pelritec.readbook.view.activity.WebViewActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.logging.Logger;
import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewActivity activity;
    /**
     * Set when the first error reload starts and never reset, so later error titles, even on other
     * pages, no longer cause a reload.
     */
    private boolean errorReloaded;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(@Nullable WebView view, int newProgress) {
        try {
            super.onProgressChanged(view, newProgress);
            // Any value other than 100 counts as still loading, so the bar stays visible until a
            // call reports exactly 100.
            if (newProgress != 100) {
                ProgressBar progressBar = (ProgressBar) activity.findCachedView(ResId.pb_browser);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pb_browser");
                progressBar.setVisibility(View.VISIBLE);
                progressBar = (ProgressBar) activity.findCachedView(ResId.pb_browser);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pb_browser");
                progressBar.setProgress(newProgress);
            } else {
                WebView webView = WebViewActivity.getWebView(activity);
                if (webView != null) {
                    webView.loadUrl("javascript:videoLoadBack('" + WebViewActivity.getVideoState(activity) + "')");
                    ProgressBar progressBar = (ProgressBar) activity.findCachedView(ResId.pb_browser);
                    Intrinsics.checkExpressionValueIsNotNull(progressBar, "pb_browser");
                    progressBar.setVisibility(View.GONE);
                    // The handler is static on WebViewActivity and may be absent, in which case
                    // nothing is removed.
                    if (WebViewActivity.getHandler() != null) {
                        Handler handler = WebViewActivity.getHandler();
                        if (handler == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // Removing this message stops the activity's pending progress check once
                        // the page reports full progress.
                        handler.removeMessages(WebViewActivity.getMsgProgressCheck());

                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onReceivedTitle(@Nullable WebView view, @NotNull String title) {
        super.onReceivedTitle(view, title);
        try {
            // Before API 23 an error page is detected by its title, then the page is reloaded once
            if (Build.VERSION.SDK_INT < 23 && !errorReloaded && (StringsKt.contains(title, "404", false) || StringsKt.contains(title, "500", false) || StringsKt.contains(title, "Error", false))) {
                errorReloaded = true;
                WebView webView = WebViewActivity.getWebView(activity);
                if (webView != null) {
                    // Loading about:blank first replaces the error page before the stored URL is
                    // requested again.
                    webView.loadUrl("about:blank");
                    webView = WebViewActivity.getWebView(activity);
                    if (webView != null) {
                        webView.loadUrl(WebViewActivity.getUrlStatic(activity));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

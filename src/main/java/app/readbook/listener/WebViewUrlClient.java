/*
 * Web client for WebViewActivity that refuses pages with certificate errors and routes each URL
 * the page navigates to. Invite and lottery schemes go to activity handlers, and intent URLs
 * launch a matching app or fall back to their browser URL. Two listed app schemes open through an
 * ACTION_VIEW intent, and any other URL loads in the activity's WebView with the URL as its title.
 */
package app.readbook.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelritec.readbook.view.activity.WebViewActivity;

import org.jetbrains.annotations.Nullable;

import app.logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebViewUrlClient extends WebViewClient {
    public final WebViewActivity activity;

    public WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(@Nullable WebView view, @Nullable SslErrorHandler handler, @Nullable SslError error) {
        try {
            if (handler == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Do not load pages whose certificate fails validation
            handler.cancel();
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable String url) {
        try {
            Logger.logDebug("url:" + url);
            if (url == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                // Scheme prefixes are matched case-sensitively, since startsWith is called with
                // ignoreCase set to false.
                if (StringsKt.startsWith(url, "invitepage://", false)) {
                    WebViewActivity.handleInviteUrlStatic(activity, url);
                    return true;
                } else if (StringsKt.startsWith(url, "lotterypage://", false)) {
                    WebViewActivity.handleLotteryUrlStatic(activity, url);
                    return true;
                } else {
                    Intent intent;
                    if (StringsKt.startsWith(url, "intent://", false)) {
                        try {
                            if (view == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            Context context = view.getContext();
                            // Parsing can throw, and the catch below only logs, so such a URL
                            // falls through and is loaded as an ordinary page.
                            intent = Intent.parseUri(url, 1);
                            if (intent != null) {
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // Clearing the component and selector and adding the browsable
                                // category lets the system pick an activity for the intent,
                                // instead of one named in the URL.
                                intent.setComponent(null);
                                intent.setSelector(null);
                                view.stopLoading();
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                                // When no activity resolves the intent, the WebView loads the
                                // browser_fallback_url extra; if that extra is missing, the value
                                // passed is null.
                                if (context.getPackageManager().resolveActivity(intent, 65536) != null) {
                                    context.startActivity(intent);
                                } else {
                                    view.loadUrl(fallbackUrl);
                                }

                                return true;
                            }
                        } catch (Exception e) {
                            Logger.logDebug("Can't resolve intent://");
                        }
                    }

                    // Every URL that reaches this line sets the title to the raw URL, including
                    // the ones handed to another app below.
                    WebViewActivity.setTitleStatic(activity, url);
                    if (!StringsKt.startsWith(url, "baiduboxapp://", false)
                            && !StringsKt.startsWith(url, "baiduboxlite://", false)) {
                        WebView webView = WebViewActivity.getWebView(activity);
                        if (webView != null) {
                            webView.loadUrl(url);
                            return true;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        activity.startActivity(intent);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(e);
            // Returning true after an exception means the WebView does not go on to load the URL
            // itself.
            return true;
        }
    }
}

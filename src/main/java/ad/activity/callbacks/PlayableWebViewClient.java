/*
 * Web view client for the playable web page activity that reports load results back to it. A
 * finished page first goes through the base class. Then, when the activity's n check passes,
 * loading_h5_success is sent through its static a helper. Each of the three error callbacks runs
 * the base handling and then calls the static b helper with false.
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

import com.bytedance.sdk.openadsdk.activity.base.TTPlayableWebPageActivity;

public class PlayableWebViewClient extends BaseWebViewClient {
   public final TTPlayableWebPageActivity activity;
   public PlayableWebViewClient(TTPlayableWebPageActivity activity, Context context, JsBridge webcore, String url, WebEventListener eventListener) {
      super(context, webcore, url, eventListener);
      this.activity = activity;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // The base class runs before this check, the reverse of the base video client, which reports
      // before delegating.
      if (TTPlayableWebPageActivity.n(activity)) {
         TTPlayableWebPageActivity.a(activity, "loading_h5_success");
      }

   }

   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      TTPlayableWebPageActivity.b(activity, false);
   }

   @Override
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      super.onReceivedHttpError(view, request, errorResponse);
      TTPlayableWebPageActivity.b(activity, false);
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      TTPlayableWebPageActivity.b(activity, false);
   }

}

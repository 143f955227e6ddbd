/*
 * Chrome client for the playable web page activity that mirrors page load progress onto two
 * indicators. After the base class handles the update, the indicator from the l helper gets the
 * progress only for playable ads with progress enabled. The indicator from the d helper follows
 * progress until it reaches 100 while shown, when it is hidden and the f helper runs.
 */
package ad.activity.callbacks;

import android.webkit.WebView;

import ad.core.JsBridge;
import ad.core.widget.web.BaseWebChromeClient;
import ad.event.WebEventListener;

import com.bytedance.sdk.openadsdk.activity.base.TTPlayableWebPageActivity;

public class PlayableChromeClient extends BaseWebChromeClient {
   public final TTPlayableWebPageActivity activity;
   public PlayableChromeClient(TTPlayableWebPageActivity activity, JsBridge webcore, WebEventListener eventListener) {
      super(webcore, eventListener);
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);

      // Failures while updating the playable indicator are swallowed, so they cannot stop the
      // loading bar update below.
      try {
         if (TTPlayableWebPageActivity.c(activity) && TTPlayableWebPageActivity.a(activity).isPlayable() && TTPlayableWebPageActivity.a(activity).isPlayableProgressEnabled() && !activity.isFinishing() && TTPlayableWebPageActivity.l(activity) != null) {
            TTPlayableWebPageActivity.l(activity).setProgress(newProgress);
         }
      } catch (Throwable ignored) {
      }

      if (TTPlayableWebPageActivity.d(activity) != null && !activity.isFinishing()) {
         // A further 100 after hiding takes the else branch and only sets the progress, so f does
         // not run again.
         if (newProgress == 100 && TTPlayableWebPageActivity.d(activity).isShown()) {
            TTPlayableWebPageActivity.d(activity).setVisibility(8);
            TTPlayableWebPageActivity.f(activity);
         } else {
            TTPlayableWebPageActivity.d(activity).setProgress(newProgress);
         }
      }

   }
}

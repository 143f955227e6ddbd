/*
 * Download click handler for the playable page that keeps the base creative click handling and,
 * for playable ads, adds a click_playable_download_button_loading event.
 */
package ad.activity.callbacks;

import android.content.Context;
import android.view.View;

import ad.core.click.CreativeClickListener;
import ad.core.model.AdModel;
import ad.event.EventReporter;

import com.bytedance.sdk.openadsdk.activity.base.TTPlayableWebPageActivity;

import java.util.HashMap;
import java.util.Map;

public class PlayableDownloadClickListener extends CreativeClickListener {
   public final TTPlayableWebPageActivity activity;
   public PlayableDownloadClickListener(TTPlayableWebPageActivity activity, Context context, AdModel adModel, String tag, int templateType) {
      super(context, adModel, tag, templateType);
      this.activity = activity;
   }

   @Override
   public void onAdClick(View clickView, int x, int y, int rawX, int rawY) {
      super.onAdClick(clickView, x, y, rawX, rawY);
      // Non-playable ads stop after the base click handling, with no extra event.
      if (TTPlayableWebPageActivity.a(activity).isPlayable()) {
         Map<String, Object> extraInfo = new HashMap<>();
         // The playable_url entry is added only when the ad has a playable object; otherwise the
         // event is sent with an empty extra map.
         if (TTPlayableWebPageActivity.a(activity).getPlayable() != null) {
            extraInfo.put("playable_url", TTPlayableWebPageActivity.a(activity).getPlayable().getUrl());
         }

         EventReporter.reportPlayableEvent(activity, TTPlayableWebPageActivity.a(activity), tag, "click_playable_download_button_loading", extraInfo);
      }

   }
}

/*
 * Close button handler for the playable page: it passes playable_close to the activity's static a
 * helper, calls its m helper, and then finishes the activity.
 */
package ad.activity.callbacks;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.base.TTPlayableWebPageActivity;

public class PlayableCloseListener implements View.OnClickListener {
   public final TTPlayableWebPageActivity activity;
   public PlayableCloseListener(TTPlayableWebPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      TTPlayableWebPageActivity.a(activity, "playable_close");
      TTPlayableWebPageActivity.m(activity);
      activity.finish();
   }

}

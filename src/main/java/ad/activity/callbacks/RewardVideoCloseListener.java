/*
 * Close button handler for the reward video: it notifies La when set and calls the static a
 * helper, then takes the landing page path or finishes.
 */
package ad.activity.callbacks;

import android.view.View;

import ad.core.model.AdModel;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;

public class RewardVideoCloseListener implements View.OnClickListener {
   public final TTRewardVideoActivity activity;
   public RewardVideoCloseListener(TTRewardVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (activity.La != null) {
         activity.La.onClose();
      }

      TTRewardVideoActivity.a(activity);
      // When shouldOpenLandingPage holds, a(activity, true) runs instead and the activity is not
      // finished here.
      if (AdModel.shouldOpenLandingPage(activity.s)) {
         TTRewardVideoActivity.a(activity, true);
      } else {
         TTRewardVideoActivity.b(activity);
         activity.finish();
      }
   }
}

/*
 * Routes the top bar's back, mute and full-screen clicks into the reward video activity.
 */
package ad.activity.callbacks;

import android.view.View;

import ad.component.view.top.TopBarListener;
import ad.core.model.AdModel;
import ad.utils.Logger;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;

public class RewardVideoControlListener implements TopBarListener {
   public final TTRewardVideoActivity activity;
   public RewardVideoControlListener(TTRewardVideoActivity activity) {
      this.activity = activity;
   }

   @Override 
   public void onBackClick(View rlBack) {
      TTRewardVideoActivity.a(activity);
      TTRewardVideoActivity.b(activity);
      // The flag is true only when s is non-null, has a landing page and has a landing page type
      // of 1. In either case the a helper runs, with the flag as its argument.
      boolean shouldOpenLandingPage = (false||(activity.s!=null&&activity.s.hasLandingPage()&&activity.s.getLandingPageType()==1));
      if(shouldOpenLandingPage) TTRewardVideoActivity.a(activity, true);
      else TTRewardVideoActivity.a(activity, false);
   }

   @Override 
   public void onMuteClick(View rlMute) {
      // Q holds the mute state and is flipped on each click. The player, the shared volume (when
      // shouldSyncVolume allows) and the activity's c method all receive the new value.
      activity.Q = !activity.Q;
      Logger.debug("TTRewardVideoActivity", "will set is Mute " + activity.Q + " mLastVolume=" + activity.va.getLastVolume());
      if (activity.D != null) {
         activity.D.setMute(activity.Q);
      }

      if (AdModel.shouldSyncVolume(activity.s)) {
         activity.va.setMute(activity.Q, true);
      }

      activity.c(activity.Q);
   }

   @Override 
   public void onFullClick(View ivFullClick) {
      activity.q();
   }
}

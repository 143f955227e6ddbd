/*
 * Playback listener for the express reward video that turns player events into countdown, reward
 * and skip state on the activity. Every callback first clears pending messages with code 300 from
 * J. Completion calls Y and P, sets qb, stamps eb in epoch seconds and calls W. Abort, and error
 * when Q() is false, call P and report a rewarded_video event with vbtt_skip_type 0 or 1.
 */
package ad.activity.callbacks;

import ad.core.SdkManager;
import ad.core.player.controller.VideoController;
import ad.multiprocess.MultiProcessConfig;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;

import java.util.HashMap;
import java.util.Map;

public class RewardExpressVideoListener implements VideoController.PlaybackListener {
   public final TTRewardExpressVideoActivity activity;
   public RewardExpressVideoListener(TTRewardExpressVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onComplete(long playProgress, int netWorkState) {
      if (activity.J != null) {
         activity.J.removeMessages(300);
      }

      activity.qb = true;
      activity.Y();
      activity.P();
      activity.eb = (int)(System.currentTimeMillis() / 1000L);
      activity.W();
   }

   @Override
   public void onError(long playProgress, int mVideoHeight) {
      if (activity.J != null) {
         activity.J.removeMessages(300);
      }

      if (MultiProcessConfig.isMultiProcess()) {
         activity.d("onVideoError");
      } else if (activity.fb != null) {
         activity.fb.onVideoError();
      }

      // The stop, P and skip event run only when Q() returns false, and pb records that this path
      // was taken.
      if (!activity.Q()) {
         if (activity.D != null) {
            activity.D.stop();
         }

         activity.P();
         activity.pb = true;
         Map<String, Object> extraMap = new HashMap<>();
         extraMap.put("vbtt_skip_type", 1);
         activity.a("rewarded_video", extraMap);
      }

   }

   @Override
   public void onAbort() {
      if (activity.J != null) {
         activity.J.removeMessages(300);
      }

      activity.P();
      Map<String, Object> extraMap = new HashMap<>();
      extraMap.put("vbtt_skip_type", 0);
      activity.a("rewarded_video", extraMap);
      if (activity.D != null) {
         activity.D.stop();
      }

   }

   @Override
   public void onProgressUpdate(long duration, long percent) {
      if (activity.J != null) {
         activity.J.removeMessages(300);
      }

      activity.lb = duration;
      // Here duration is the played position and percent the total length. For example, 15000 of
      // 30000 gives 50, so W runs once rewardPercent is 50 or less. A zero total skips the check.
      int percentTemp = SdkManager.getSettings().getSlotConfig(String.valueOf(activity.U)).rewardPercent;
      if (percent > 0L) {
         float progress = (float)(duration * 100L) / (float)percent;
         if (progress >= (float)percentTemp) {
            activity.W();
         }
      }

      int time = (int)(duration / 1000L);
      // R is the remaining seconds. With p() at 30 and 12500 played, 12500/1000 truncates to 12,
      // so R becomes 18.
      activity.R = (int)(activity.p() - (double)(duration / 1000L));
      if (activity.R >= 0 && activity.c != null) {
         activity.c.a(String.valueOf(activity.R), null);
      }

      // A T of -1 disables this step; hb makes the d view appear and M run at most once.
      if (activity.T != -1 && time == activity.T && !activity.hb.get()) {
         activity.d.setVisibility(0);
         activity.hb.set(true);
         activity.M();
      }

      int skipTime = SdkManager.getSettings().getSkipTime(String.valueOf(activity.U));
      // Skip needs jb.canSkip and a non-negative skipTime that the played seconds have reached. Y
      // lets only the first such tick call setShowSkip.
      if (activity.jb.canSkip() && skipTime != -1 && skipTime >= 0 && time >= skipTime) {
         if (!activity.Y.getAndSet(true) && activity.c != null) {
            activity.c.setShowSkip(true);
         }

         if (activity.c != null) {
            activity.c.a(null, "跳过");
            activity.c.setSkipEnable(true);
         }
      }

      if (activity.R <= 0) {
         activity.P();
      }

      // While ca is set, the player is paused on every update in which it is still playing.
      if (activity.ca.get() && activity.D != null && activity.D.getPlayer() != null && activity.D.getPlayer().isPlaying()) {
         activity.D.pause();
      }

   }
}

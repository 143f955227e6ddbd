/*
 * Playback listener for TTRewardVideoActivity that drives the same countdown, reward and skip
 * state as the express listener, with three differences. The skip button has no canSkip gate, the
 * countdown is shown on every tick, and pausing depends on ca or aa together with Q() rather than
 * on the player reporting that it is playing. Each callback first clears pending messages with
 * code 300 from J.
 */
package ad.activity.callbacks;

import ad.core.SdkManager;
import ad.core.player.controller.VideoController;
import ad.multiprocess.MultiProcessConfig;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * RewardVideoPlayListener handles video playback callbacks for reward video activities.
 */
public class RewardVideoPlayListener implements VideoController.PlaybackListener {
    
    public final TTRewardVideoActivity activity;
    
    public RewardVideoPlayListener(TTRewardVideoActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Called when video playback completes.
     */
    @Override
    public void onComplete(long position, int duration) {
        if (activity.J != null) {
            activity.J.removeMessages(300);
        }

        // The arguments are ignored, and unlike the express listener no qb flag is set.
        activity.Y();
        activity.P();
        activity.eb = (int) (System.currentTimeMillis() / 1000);
        activity.W();
    }
    
    /**
     * Called when video playback encounters an error.
     */
    @Override
    public void onError(long netWorkDown, int height) {
        if (activity.J != null) {
            activity.J.removeMessages(300);
        }

        // Notify through the multi-process callback or the local listener
        if (MultiProcessConfig.isMultiProcess()) {
            activity.d("onVideoError");
        } else if (activity.fb != null) {
            activity.fb.onVideoError();
        }

        // The stop, P and rewarded_video event with vbtt_skip_type 1 run only when Q() is false.
        // Abort reports 0 instead, and no pb flag is set here.
        if (!activity.Q()) {
            if (activity.D != null) {
                activity.D.stop();
            }

            activity.P();

            Map<String, Object> extraObject = new HashMap<>();
            extraObject.put("vbtt_skip_type", 1);
            activity.a("rewarded_video", extraObject);
        }
    }
    
    @Override
    public void onAbort() {
        if (activity.J != null) {
            activity.J.removeMessages(300);
        }

        activity.P();
        Map<String, Object> extraObject = new HashMap<>();
        extraObject.put("vbtt_skip_type", 0);
        activity.a("rewarded_video", extraObject);
        
        if (activity.D != null) {
            activity.D.stop();
        }
    }
    
    /**
     * Called periodically during video playback to update progress.
     *
     * @param position The current playback position in milliseconds.
     * @param duration The total duration of the video in milliseconds.
     */
    @Override
    public void onProgressUpdate(long position, long duration) {
        if (activity.J != null) {
            activity.J.removeMessages(300);
        }

        int percent = SdkManager.getSettings().getSlotConfig(String.valueOf(activity.U)).rewardPercent;

        if (duration > 0) {
            // For example, 20000 of 40000 gives 50.0, so W runs when rewardPercent is at most 50,
            // and again on each later tick at or above the threshold.
            float percentViewed = (float) (position * 100L) / duration;
            if (percentViewed >= percent) {
                activity.W();
            }
        }
        
        // Update countdown shown in the top bar
        int skipSeconds = (int) (position / 1000);
        // position/1000 is long division, so 9999 ms counts as 9 s; with p() at 30, R becomes 21.
        activity.R = (int) (activity.p() - (double) (position / 1000));
        
        if (activity.R >= 0 && activity.c != null) {
            // setShowSkip(true) is called on every tick with a non-negative countdown, whatever
            // skipTime is.
            activity.c.setShowSkip(true);
            activity.c.a(String.valueOf(activity.R), null);
        }

        // A T of -1 disables this step. hb makes d become visible and M run at most once, on the
        // tick whose whole second equals T.
        if (skipSeconds == activity.T && activity.T != -1 && !activity.hb.get()) {
            activity.d.setVisibility(0);
            activity.hb.set(true);
            activity.M();
        }

        // Handle skip button display
        int skipTime = SdkManager.getSettings().getSkipTime(String.valueOf(activity.U));
        // A negative skipTime, including -1, keeps the skip label off. Y lets only the first
        // qualifying tick make this setShowSkip call, while the label and enable calls repeat on
        // every tick.
        if (skipTime != -1 && 
            skipTime >= 0 && 
            skipSeconds >= skipTime) {
            if (!activity.Y.getAndSet(true) && activity.c != null) {
                activity.c.setShowSkip(true);
            }
            
            if (activity.c != null) {
                activity.c.a(null, "跳过");
                activity.c.setSkipEnable(true);
            }
        }

        // Once the countdown reaches zero or below, P is called again on every further tick.
        if (activity.R <= 0) {
            activity.P();
        }

        // Pause video while a dialog is shown
        if (activity.ca.get() || activity.aa.get()) {
            // The pause runs whenever Q() is true, without checking whether the player is playing.
            if (activity.Q()) {
                activity.D.pause();
            }
        }
    }
}

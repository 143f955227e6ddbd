/*
 * Carries one reward-video callback by name, with its verification flag, amount and name, so that
 * it can be run later. run obtains the target with activity.b(0) and invokes the named callback on
 * it with activity.u.
 */
package ad.activity.callbacks;

import ad.utils.Logger;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;

/**
 * Runnable that executes a reward video callback and logs any exception it throws.
 */
public class RewardVideoCallbackTask implements Runnable {
    
    public final TTRewardVideoActivity activity;
    public final String callbackName;
    public final boolean rewardVerified;
    public final int rewardAmount;
    public final String rewardName;
    
    public RewardVideoCallbackTask(TTRewardVideoActivity activity, String callbackName, 
                                  boolean rewardVerified, int rewardAmount, String rewardName) {
        this.activity = activity;
        this.callbackName = callbackName;
        this.rewardVerified = rewardVerified;
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }
    
    @Override
    public void run() {
        try {
            // Any Throwable, including an Error, is logged under the TTRewardVideoActivity tag and
            // not rethrown, so a failing callback does not propagate to the thread that runs this
            // task.
            activity.b(0).invokeCallback(activity.u, callbackName, rewardVerified, rewardAmount, rewardName);
        } catch (Throwable th) {
            Logger.log("TTRewardVideoActivity", "executeRewardVideoCallback execute throw Exception : ", th);
        }
    }
}

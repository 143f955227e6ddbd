package ad.activity.callbacks;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;

/**
 * Runnable that calls P() on the express reward video activity.
 */
public class ExpressFinishTask implements Runnable {
    
    /**
     * Holds the activity strongly, so a queued task keeps it reachable until it runs.
     */
    public final TTRewardExpressVideoActivity activity;
    
    public ExpressFinishTask(TTRewardExpressVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.P();
    }
}

/*
 * Relays the outcome of reward verification to the app-side listener. Errors are reported as
 * unverified, with amount 0 and an empty name. Successes pass the verified flag along with the
 * amount and name from the result's reward data. In multi-process mode the result goes through the
 * activity's static a helper under the onRewardVerify name instead of through fb.
 */
package ad.activity.callbacks;

import ad.core.net.RewardVerifyCallback;
import ad.core.reward.RewardResult;
import ad.multiprocess.MultiProcessConfig;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;

public class RewardVerifyListener implements RewardVerifyCallback {
	public final TTRewardVideoActivity activity;
	public RewardVerifyListener(TTRewardVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code, String message) {
		if (MultiProcessConfig.isMultiProcess()) {
			TTRewardVideoActivity.a(activity, "onRewardVerify", false, 0, "");
		} else if (activity.fb != null) {
			activity.fb.onRewardVerify(false, 0, "");
		}

	}

	@Override
	public void onSuccess(RewardResult rewardBundleModel) {
		// Precondition: the result's rewardData must be set, because it is read without a null
		// check.
		int credits = rewardBundleModel.rewardData.getAmount();
	    String rewardName = rewardBundleModel.rewardData.getName();
	    if (MultiProcessConfig.isMultiProcess()) {
	       TTRewardVideoActivity.a(activity, "onRewardVerify", rewardBundleModel.verified, credits, rewardName);
	    } else if (activity.fb != null) {
	       activity.fb.onRewardVerify(rewardBundleModel.verified, credits, rewardName);
	    }

	}
}

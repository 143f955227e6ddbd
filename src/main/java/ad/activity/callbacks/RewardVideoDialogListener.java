/*
 * Handles the two buttons of the activity's confirm dialog. closeActivity is fixed at construction
 * and decides whether the choice ends the session.
 */
package ad.activity.callbacks;

import ad.core.widget.ConfirmDialog;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardVideoActivity;

public class RewardVideoDialogListener implements ConfirmDialog.Listener {
	public final TTRewardVideoActivity activity;
	public final boolean closeActivity;
	public RewardVideoDialogListener(TTRewardVideoActivity activity, boolean closeActivity) {
		this.activity = activity;
		this.closeActivity = closeActivity;
	}

	@Override
	public void onPositiveClick() {
	   // Positive resumes playback and runs n when closing. It then dismisses da_2 and clears ca,
	   // one of the flags that makes progress updates pause the player.
	   if (activity.D != null) {
	      activity.D.resume();
	   }

	   if (closeActivity) {
	      activity.n();
	   }

	   activity.da_2.dismiss();
	   activity.ca.set(false);
	}

	@Override
	public void onNegativeClick() {
	   activity.da_2.dismiss();
	   activity.ca.set(false);
	   if (closeActivity) {
	      TTRewardVideoActivity.b(activity);
	      activity.finish();
	   } else {
	      TTRewardVideoActivity.c(activity);
	   }

	}
}

package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.RechargeActivity;

/**
 * Confirms the chosen recharge.
 */
public final class RechargeConfirmListener implements View.OnClickListener {
    public final RechargeActivity activity;

    @Override
    public final void onClick(View v) {
        // The retry control: the error view goes, then the recharge values load again.
        RechargeActivity.checkRechargeSelection(activity);
        RechargeActivity.submitRecharge(activity);
    }

    public RechargeConfirmListener(RechargeActivity activity) {
        this.activity = activity;
    }
}

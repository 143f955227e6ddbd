/*
 * Starts a recharge only when an option is selected, passing the activity, its recharge source,
 * the selected option and the recharge type to the presenter's startRecharge.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.RechargeActivity;

/**
 * Takes care of charge button clicks.
 */
public final class RechargeConfirmClickListener implements View.OnClickListener {

    private final RechargeActivity activity;

    public RechargeConfirmClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // With no selection the click is ignored without feedback.
        if (RechargeActivity.getSelectedRecharge(activity) != null)
            RechargeActivity.getPresenter(activity).startRecharge(activity,
                    RechargeActivity.getRechargeFrom(activity),
                    RechargeActivity.getSelectedRecharge(activity),
                    RechargeActivity.getRechargeType(activity));
    }
}

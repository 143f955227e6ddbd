/*
 * Back-button handler for the recharge screen that only finishes the activity, leaving any
 * selected recharge unsubmitted.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.RechargeActivity;

public final class RechargeBackClickListener implements View.OnClickListener {

    private final RechargeActivity activity;

    public RechargeBackClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

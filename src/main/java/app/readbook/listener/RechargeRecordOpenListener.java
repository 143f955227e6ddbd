package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.RechargeActivity;
import com.pelritec.readbook.view.activity.RechargeRecordActivity;

/**
 * Click handler that asks RechargeActivity's openActivity to start RechargeRecordActivity, passing
 * the activity's getAppContext() as the context.
 */
public final class RechargeRecordOpenListener implements View.OnClickListener {
    public final RechargeActivity activity;

    @Override
    public final void onClick(View v) {
        RechargeActivity activity1 = activity;
        activity1.openActivity(activity1.getAppContext(), RechargeRecordActivity.class);
    }

    public RechargeRecordOpenListener(RechargeActivity activity) {
        this.activity = activity;
    }
}

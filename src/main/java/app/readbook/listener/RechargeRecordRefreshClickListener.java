/*
 * Refresh button for the recharge record screen: it calls clearRecords and then reloadRecords on
 * the activity, in that order, so the reload follows an emptied record set.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.RechargeRecordActivity;

public final class RechargeRecordRefreshClickListener implements View.OnClickListener {

    private final RechargeRecordActivity activity;

    public RechargeRecordRefreshClickListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RechargeRecordActivity.clearRecords(activity);
        RechargeRecordActivity.reloadRecords(activity);
    }
}

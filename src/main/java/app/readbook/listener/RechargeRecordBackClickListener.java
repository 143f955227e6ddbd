package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.RechargeRecordActivity;

public final class RechargeRecordBackClickListener implements View.OnClickListener {

    private final RechargeRecordActivity activity;

    public RechargeRecordBackClickListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes the record screen without changing the polling flag first.
        activity.finish();
    }
}

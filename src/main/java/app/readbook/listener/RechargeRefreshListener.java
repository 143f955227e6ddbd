package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.RechargeActivity;

/**
 * The Alipay pay style: choosing it makes Alipay the way to pay.
 */
public final class RechargeRefreshListener implements View.OnClickListener {
    public final RechargeActivity activity;

    @Override
    public final void onClick(View v) {
        RechargeActivity.loadRechargeValues(activity);
    }

    public RechargeRefreshListener(RechargeActivity activity) {
        this.activity = activity;
    }
}

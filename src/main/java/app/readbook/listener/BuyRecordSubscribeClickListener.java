/*
 * Opens the subscription settings screen from the purchase record screen, starting it through the
 * activity's openActivity helper with the context from getAppContext.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BuyRecordActivity;
import com.pelritec.readbook.view.activity.SubscribeSetActivity;

public final class BuyRecordSubscribeClickListener implements View.OnClickListener {
    public final BuyRecordActivity activity;

    public BuyRecordSubscribeClickListener(BuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openActivity(activity.getAppContext(), SubscribeSetActivity.class);
    }
}

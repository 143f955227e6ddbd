/*
 * Handles the retry tap on the purchase record screen by asking the activity to load again and
 * then showing its loading state; the two calls run in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BuyRecordActivity;

public final class BuyRecordRefreshClickListener implements View.OnClickListener {
    public final BuyRecordActivity activity;

    public BuyRecordRefreshClickListener(BuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BuyRecordActivity.loadMore(activity);
        BuyRecordActivity.showLoadingFor(activity);
    }
}

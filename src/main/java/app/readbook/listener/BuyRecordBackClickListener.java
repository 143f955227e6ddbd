/*
 * Closes the purchase record screen when its back control is tapped, by finishing the activity it
 * was built with.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BuyRecordActivity;

public final class BuyRecordBackClickListener implements View.OnClickListener {
    public final BuyRecordActivity activity;

    public BuyRecordBackClickListener(BuyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

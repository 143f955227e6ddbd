/*
 * Finishes the SubscribeSetActivity given at construction whenever the attached view is clicked.
 * No other state is touched.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SubscribeSetActivity;

public final class SubscribeCloseListener implements View.OnClickListener {
    public final SubscribeSetActivity activity;

    public SubscribeCloseListener(SubscribeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

/*
 * On click, first hides the network error state through hideNetworkErrorFrom, then starts loading
 * through showLoadingFrom, always in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SubscribeSetActivity;

public final class SubscribeRefreshListener implements View.OnClickListener {
    public final SubscribeSetActivity activity;

    public SubscribeRefreshListener(SubscribeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SubscribeSetActivity.hideNetworkErrorFrom(activity);
        SubscribeSetActivity.showLoadingFrom(activity);
    }
}

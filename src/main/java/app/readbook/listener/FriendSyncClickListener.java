/*
 * Retry handler for the friend screen: it shows the friend title through the activity first, then
 * calls the presenter's showRetry.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.FriendActivity;

public final class FriendSyncClickListener implements View.OnClickListener {

    private final FriendActivity activity;

    public FriendSyncClickListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FriendActivity.showFriendTitleFrom(activity);
        FriendActivity.getPresenter(activity).showRetry();
    }
}

/*
 * Back-button click handler for the friend screen; it only finishes the activity, with no cleanup
 * or tracking of its own.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.FriendActivity;

public final class FriendBackClickListener implements View.OnClickListener {

    private final FriendActivity activity;

    public FriendBackClickListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

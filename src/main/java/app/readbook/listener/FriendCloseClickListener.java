/*
 * Close-button handler for the friend screen that finishes the activity exactly as
 * FriendBackClickListener does, so either control leaves the same way.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.FriendActivity;

public final class FriendCloseClickListener implements View.OnClickListener {

    private final FriendActivity activity;

    public FriendCloseClickListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

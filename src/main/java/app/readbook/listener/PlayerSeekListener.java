/*
 * Swipe callback that turns a right swipe into a seek on the activity's player manager. Swipes up,
 * down and left are ignored.
 */
package app.readbook.listener;

import app.reader.callback.SwipeListener;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;

public final class PlayerSeekListener implements SwipeListener {
    public final BookTingDetailActivity activity;

    public PlayerSeekListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeRight(float value) {
        // The cast truncates the float toward zero before seekTo receives it; for example, 12.9
        // becomes 12.
        BookTingDetailActivity.getPlayerManager(activity).seekTo((int) value);
    }

    @Override
    public void onSwipeUp(float value) {
    }

    @Override
    public void onSwipeDown(float value) {
    }

    @Override
    public void onSwipeLeft(float value) {
    }
}

/*
 * Routes the detail screen's back press: a full-screen video is first shrunk to half screen and
 * the press ends there; only otherwise is the activity cleaned up, finished and a
 * detail_back_click event broadcast.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BookDetailActivity;

/**
 * Takes care of the click of back button.
 */
public final class BookDetailBackClickListener implements View.OnClickListener {

    private final BookDetailActivity activity;

    public BookDetailBackClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (BookDetailActivity.getVideoPlayer(activity) != null
                && BookDetailActivity.getVideoPlayer(activity).isFullScreen()) {
            BookDetailActivity.getVideoPlayer(activity).setHalfScreenVideo();
            // Returning here keeps the detail screen open.
            return;
        }
        BookDetailActivity.invokeCleanupAndFinish(activity);
        BookDetailActivity.invokeSendBookBroadcast(activity, "detail_back_click");
    }
}

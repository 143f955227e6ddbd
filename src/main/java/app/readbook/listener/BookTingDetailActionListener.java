/*
 * Click handler that first clears the activity's network-error state and then reloads its track
 * list, so the error view is hidden before loading starts.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BookTingDetailActivity;

public final class BookTingDetailActionListener implements View.OnClickListener {
    public final BookTingDetailActivity activity;

    @Override
    public final void onClick(View view) {
        BookTingDetailActivity.callHideNetworkError(activity);
        BookTingDetailActivity.callLoadTrackList(activity);
    }

    public BookTingDetailActionListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }
}

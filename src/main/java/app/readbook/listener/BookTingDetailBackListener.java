/*
 * Forwards a back-button click to BookTingDetailActivity's own back handling, using the activity
 * reference given at construction; the clicked view is not used.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BookTingDetailActivity;

public final class BookTingDetailBackListener implements View.OnClickListener {
    public final BookTingDetailActivity activity;

    public BookTingDetailBackListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        BookTingDetailActivity.callHandleBack(activity);
    }
}

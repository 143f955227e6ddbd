/*
 * Handles clicks on the shelf control of BookTingDetailActivity through the activity's static
 * accessors. The click is ignored while progress shows; otherwise it either adds the book or
 * offers deletion.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BookTingDetailActivity;

import app.logging.Logger;
import app.presenter.TrackEvents;

public final class BookTingAddShelfListener implements View.OnClickListener {

    public final BookTingDetailActivity activity;

    public BookTingAddShelfListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Logger.logDebug("isAddShelf " + BookTingDetailActivity.isAddedToShelf(this.activity));
        if (BookTingDetailActivity.isProgressVisible(this.activity)) {
            return;
        }
        if (!BookTingDetailActivity.isAddedToShelf(this.activity)) {
            BookTingDetailActivity.getPresenter(this.activity).addToShelf(BookTingDetailActivity.getAuthorName(this.activity), 0, false);
        } else {
            BookTingDetailActivity.callShowDeleteBookPopup(this.activity);
        }
        // Both branches reach this line, so the shelf event is reported for adds and for the
        // delete popup alike, but never for ignored clicks.
        BookTingDetailActivity.getPresenter(this.activity).reportEvent(TrackEvents.Companion.getAddShelfEvent());
    }
}

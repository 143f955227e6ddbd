/*
 * Confirm/cancel callback for a BookTingDetailActivity. On confirm it reads the activity's
 * BookShelfBean and passes that bean's book id to the presenter's selectBookmark. Cancel does
 * nothing.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.reader.callback.CancelListener;
import app.presenter.TrackEvents;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;

public final class BookShelfAddListener implements CancelListener {
    public final BookTingDetailActivity activity;

    public BookShelfAddListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            // With no bean there is nothing to act on, and returning early keeps getBookId from
            // being called on null.
            if (BookTingDetailActivity.getBookShelfBean(activity) == null) {
                return;
            }
            TrackEvents presenter = (TrackEvents) BookTingDetailActivity.getPresenter(activity);
            BookShelfBean bookShelfBean = BookTingDetailActivity.getBookShelfBean(activity);
            presenter.selectBookmark(bookShelfBean.getBookId());
        } catch (Exception e) {
            // Any error, including a failed cast of the presenter to TrackEvents, is logged here
            // and does not reach the caller.
            Logger.logError(e);
        }
    }

    @Override
    public void onCancel() {
    }
}

/*
 * Confirm/cancel callback that, on confirm, asks the detail screen's presenter to remove the
 * current book from the shelf by its book id; cancelling does nothing.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.reader.callback.CancelListener;
import com.pelritec.readbook.view.activity.BookDetailActivity;

public final class BookDetailCallback implements CancelListener {
    private final BookDetailActivity activity;

    public BookDetailCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            // With no book detail loaded there is no id to remove, so confirming is a no-op.
            if (BookDetailActivity.getBookDetail(activity) == null)
                return;
            BookDetailActivity.getPresenter(activity).removeShelfItem(
                    BookDetailActivity.getBookDetail(activity).getBook_id());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onCancel() {

    }
}

/*
 * Handles the add-or-remove shelf button on a book detail screen, choosing the branch from the
 * activity's added flag. When the book is not yet on the shelf it refreshes the presenter's shelf
 * and sends progress code 1 for the book id. Otherwise it opens a delete confirmation popup and
 * sends code 2. All state is read through static accessors on the held activity.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.view.activity.BookDetailActivity;

import app.reader.view.BookShelfView;
import app.res.ResId;
import app.res.StringRes;
import app.ui.popup.DeletePopupWindow;
import app.logging.Logger;

public final class BookAddToShelfListener implements View.OnClickListener {

    /**
     * Set once by the constructor; every branch reads the presenter and book detail through this
     * activity.
     */
    public final BookDetailActivity activity;

    @Override
    public final void onClick(View view) {
        if (!BookDetailActivity.isAddedSelf(activity)) {
            BookDetailActivity.getPresenter(activity).refreshShelf();
            BookShelfView presenter = BookDetailActivity.getPresenter(activity);
            BookDeatilInfo.DataBean bookInfo = BookDetailActivity.getBookDetail(activity);

            presenter.updateShelfProgress(1, bookInfo.getBook_id());
        } else {
            // A popup failure is only logged, so the update below still runs with code 2 even when
            // no confirmation popup appeared.
            try {
                DeletePopupWindow popup = new DeletePopupWindow(activity.getAppContext());
                popup.setCallback(BookDetailActivity.getItemClickListener(activity));
                popup.setDeleteDescription(activity.getString(StringRes.detail_rm_book_des));
                // Anchored to the detail container with gravity 17 and zero offsets.
                popup.showAtLocation((FrameLayout) activity.findCachedView(ResId.fl_book_detail_container), 17, 0, 0);
            } catch (Exception e) {
                Logger.logError(e);
            }

                BookShelfView presenter = BookDetailActivity.getPresenter(activity);
                BookDeatilInfo.DataBean bookInfo = BookDetailActivity.getBookDetail(activity);

                presenter.updateShelfProgress(2, bookInfo.getBook_id());
        }
    }

    public BookAddToShelfListener(BookDetailActivity activity){
        this.activity = activity;
    }
}

/*
 * Shows the chapter list from the detail screen. It first marks a pending chapter jump, then
 * either shows chapters that are already loaded or shows loading and asks the presenter for the
 * shelf item by book id; a detail_recent_click broadcast is sent on every path.
 */
package app.readbook.listener;

import android.view.View;

import app.reader.view.BookShelfView;
import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.view.activity.BookDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BookDetailRecentClickListener implements View.OnClickListener {

    private final BookDetailActivity activity;

    public BookDetailRecentClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The flag is set before any branch, even when no book detail is loaded.
        BookDetailActivity.invokeSetPendingChapterJump(activity, true);
        if (BookDetailActivity.getBookDetail(activity) != null) {
            if (BookDetailActivity.getChapterList(activity) != null
                    && BookDetailActivity.getChapterList(activity).size() > 0) {
                activity.showChapters(BookDetailActivity.getChapterList(activity));
                BookDetailActivity.invokeSendBookBroadcast(activity, "detail_recent_click");
                return;
            }
            // A null or empty chapter list leads here: loading is shown and the presenter is asked
            // for the shelf item by the book's id.
            BookDetailActivity.invokeShowLoading(activity);
            BookDetailActivity detailActivity = activity;
            BookShelfView presenter = BookDetailActivity.getPresenter(detailActivity);
            BookDeatilInfo.DataBean bookDetail = BookDetailActivity.getBookDetail(detailActivity);
            if (bookDetail == null)
                Intrinsics.throwNpe();
            presenter.selectShelfItem(bookDetail.getBook_id());
        }
        BookDetailActivity.invokeSendBookBroadcast(activity, "detail_recent_click");
    }
}

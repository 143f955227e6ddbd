/*
 * Opens the share popup from a book detail screen after reporting a share-click event. The popup
 * is given the activity and a detail source. When detail data exists it is filled with the book's
 * title, abstract, id and cover image, and then it is shown over the detail container.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.view.activity.BookDetailActivity;

import app.res.ResId;
import app.ui.popup.SharePopupWindow;

public final class BookShareListener implements View.OnClickListener {

    public final BookDetailActivity activity;

    @Override
    public final void onClick(View view) {

        BookDetailActivity.invokeSendBookBroadcast(activity, "detail_share_click");
        SharePopupWindow popWin = new SharePopupWindow(activity);
        popWin.setActivity(activity);
        popWin.setSource("detail");

        // Without loaded detail the popup still opens, just with no share info set.
        if (BookDetailActivity.getBookDetail(activity) != null) {

            BookDeatilInfo.DataBean mBookInfo = BookDetailActivity.getBookDetail(activity);
            String title = mBookInfo.getBook_title();
            mBookInfo = BookDetailActivity.getBookDetail(activity);
            String des = mBookInfo.getBk_abstract();
            mBookInfo = BookDetailActivity.getBookDetail(activity);
            int bookId = mBookInfo.getBook_id();
            mBookInfo = BookDetailActivity.getBookDetail(activity);
            String iconUrl = mBookInfo.getCover_img();
            popWin.setShareInfo(title, des, bookId, iconUrl);
        }
        // Gravity 17 with zero offsets against the container, as with the delete popup on the same
        // screen.
        popWin.showAtLocation(((FrameLayout) activity.findCachedView(ResId.fl_book_detail_container)), 17, 0, 0);
    }

    public BookShareListener(BookDetailActivity activity){
        this.activity = activity;
    }
}

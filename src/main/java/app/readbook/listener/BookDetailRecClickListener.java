/*
 * Opens a recommended book picked on the detail screen: the book's id, cover image and title go
 * into a ReadBookActivity intent tagged as coming from detail, the reader is started and the
 * current detail screen finishes.
 */
package app.readbook.listener;

import android.content.Intent;

import app.logging.Logger;
import app.reader.callback.RecBookListener;
import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.ReadBookActivity;

import org.jetbrains.annotations.NotNull;

public final class BookDetailRecClickListener implements RecBookListener {

    private final BookDetailActivity activity;

    public BookDetailRecClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecBookSelected(@NotNull BookDeatilInfo.DataBean.RecBean searchBean) {
        try {
            Intent intent = new Intent(activity.getContext(), ReadBookActivity.class);
            intent.putExtra("tag_book_id", searchBean.getBook_id());
            intent.putExtra("tag_book_img", searchBean.getCover_img());
            intent.putExtra("tag_book_name", searchBean.getBook_title());
            intent.putExtra("tag_readbook_from", "detail");
            activity.startActivity(intent);
            // Finishing after starting replaces the detail screen instead of leaving it on the
            // back stack beneath the reader.
            activity.finish();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

/*
 * Starts reading from the detail screen. Every click first broadcasts detail_read_click;
 * special-type books go straight to the PDF reader, while others have the last chapter id
 * refreshed from the read history and chapter list, then either let the activity open the reader
 * at that id or launch ReadBookActivity with the shelf entry and request code 13.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.ReadBookActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the reader, resuming at the chapter taken from the read history.
 */
public final class BookDetailReadClickListener implements View.OnClickListener {

    private final BookDetailActivity activity;

    public BookDetailReadClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookDetailActivity.invokeSendBookBroadcast(activity, "detail_read_click");

        if (BookDetailActivity.isSpecialType(activity)) {
            BookDetailActivity.invokeOpenPdfReader(activity);
            return;
        }
        // The history position is mapped to a chapter only when history exists, a last chapter id
        // is already set (not -1) and the chapter list is loaded and non-empty.
        if (BookDetailActivity.getReadHistory(activity) != null
                && BookDetailActivity.getLastChapterId(activity) != -1
                && BookDetailActivity.getChapterList(activity) != null) {
            if (BookDetailActivity.getChapterList(activity).size() > 0) {
                int durChapter = BookDetailActivity.getReadHistory(activity).getDurChapter();
                if (BookDetailActivity.getChapterList(activity) == null)
                    Intrinsics.throwNpe();
                // durChapter is a list position: e.g. 4 in a 10-item list takes element 4's
                // chapter index, while 10 or more leaves the last chapter id as it was.
                if (durChapter < BookDetailActivity.getChapterList(activity).size()) {
                    int chapterIndex = BookDetailActivity.getChapterList(activity).get(durChapter).getDurChapterIndex();
                    BookDetailActivity.setLastChapterId(activity, chapterIndex);
                }
            }
        }
        if (BookDetailActivity.getBookDetail(activity) != null) {
            Intent intent = new Intent(activity.getContext(), ReadBookActivity.class);
            // Without a shelf entry the activity opens the reader itself at the last chapter id.
            if (BookDetailActivity.getBookShelf(activity) == null) {
                BookDetailActivity.invokeOpenReaderAt(activity, BookDetailActivity.getLastChapterId(activity));
            } else {
                BookShelfBean bookShelfBean = BookDetailActivity.getBookShelf(activity);
                if (bookShelfBean == null)
                    Intrinsics.throwNpe();
                intent.putExtra("key_book", bookShelfBean);
                intent.putExtra("tag_readbook_from", "detail");
                activity.startActivityForResult(intent, 13);
            }
        }
    }
}

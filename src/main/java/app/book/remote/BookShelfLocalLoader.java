/*
 * Finds a book on the locally stored shelf by id through the BookShelfManager singleton. It emits
 * the book marked with code 1, or an empty bean with code 0 when no book has that id. Unlike the
 * network loaders in this package, it calls onComplete after the value and passes exceptions to
 * onError after logging them.
 */
package app.book.remote;

import app.local.BookShelfManager;
import app.logging.Logger;

import com.pelritec.readbook.bean.BookShelfBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

public final class BookShelfLocalLoader<T> implements io.reactivex.ObservableOnSubscribe<BookShelfBean> {

    public final BookShelfRepository shelfModel;

    public final int bookId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<BookShelfBean> emitter) {
        try {
            BookShelfManager.Companion manager = BookShelfManager.Companion;
            BookShelfBean shelfBook = manager.getInstance(shelfModel.getContext()).findShelfBook(bookId);
            if (null != shelfBook) {
                shelfBook.setCode(1);
            } else {
                shelfBook = new BookShelfBean();
                shelfBook.setCode(0);
            }
            emitter.onNext(shelfBook);
            emitter.onComplete();
        } catch (Exception e) {
            Logger.logError(e);
            emitter.onError(e);
        }
    }

    public BookShelfLocalLoader(BookShelfRepository shelfModel, int bookId) {
        this.shelfModel = shelfModel;
        this.bookId = bookId;
    }
}

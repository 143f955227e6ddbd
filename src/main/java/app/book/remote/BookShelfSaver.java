/*
 * Writes a shelf entry and its book-info record to local storage when subscribed, emitting 1 once
 * both checks have run. Each record is written only when its own note URL is non-null, so either
 * write may be skipped on its own.
 */
package app.book.remote;

import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.dao.BookInfoBeanDb;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.local.BookShelfManager;
import app.logging.Logger;

public final class BookShelfSaver implements ObservableOnSubscribe<Integer> {
    public final BookShelfRepository repository;
    public final BookShelfBean bookShelf;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Integer> emitter) {
        try {
            if (bookShelf.getNoteUrl() != null) {
                BookShelfManager.Companion.getInstance(repository.getContext()).saveBook(bookShelf);
            }
            // A null info bean throws here, after any shelf write, and the catch then drops the
            // emit of 1.
            BookInfoBean bookInfoBean = bookShelf.getBookInfoBean();
            if (bookInfoBean.getNoteUrl() != null) {
                BookInfoBeanDb.Companion.getInstance(repository.getContext()).insertOrUpdate(bookShelf.getBookInfoBean());
            }
            emitter.onNext(1);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public BookShelfSaver(BookShelfRepository repository, BookShelfBean bookShelf) {
        this.repository = repository;
        this.bookShelf = bookShelf;
    }
}

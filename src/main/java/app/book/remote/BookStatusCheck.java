/*
 * Answers whether a book is on the local shelf by querying the shelf store and emitting one
 * ServerStatus, code 1 when present and 0 when absent. If the lookup fails, it is only logged and
 * the subscriber receives nothing.
 */
package app.book.remote;

import app.local.BookShelfManager;
import app.logging.Logger;
import com.pelritec.readbook.bean.ServerStatus;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class BookStatusCheck<T>//--检测书籍在书架中是否存在
        implements ObservableOnSubscribe<ServerStatus> {
    public final BookShelfRepository owner;
    public final int bookId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            // Only local storage is read; the server is not contacted.
            boolean hasBook = BookShelfManager.Companion.getInstance(this.owner.getContext()).hasBook(this.bookId);
            ServerStatus stauts = new ServerStatus();
            if (hasBook) stauts.setCode(1);
            else stauts.setCode(0);
            emitter.onNext(stauts);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    public BookStatusCheck(BookShelfRepository owner, int bookId) {
        this.owner = owner;
        this.bookId = bookId;
    }
}

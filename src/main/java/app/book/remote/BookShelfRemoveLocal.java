/*
 * Reports a shelf removal as done by emitting a ServerStatus with code 1, and only then deletes
 * the book from the local shelf store for the owner's context, so the subscriber sees success even
 * if that delete later fails.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ServerStatus;

import app.local.BookShelfManager;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class BookShelfRemoveLocal<T> implements ObservableOnSubscribe<ServerStatus> {
    public final BookShelfRepository owner;
    public final int bookId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            ServerStatus stauts = new ServerStatus();
            stauts.setCode(1);
            // A failure in the delete is only logged; no error reaches the emitter, and onComplete
            // is never called.
            emitter.onNext(stauts);
            BookShelfManager.Companion.getInstance(this.owner.getContext()).deleteBook(this.bookId);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }

    }

    public BookShelfRemoveLocal(BookShelfRepository owner, int bookId) {
        this.owner = owner;
        this.bookId = bookId;
    }
}

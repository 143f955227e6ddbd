/*
 * Writes one content bean into the local content cache of the owner's context and emits 1 once the
 * save returns.
 */
package app.book.remote;

import com.pelritec.readbook.bean.BookContentBean;

import app.local.BookContentCache;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

public final class SaveBookContent<T>
        implements ObservableOnSubscribe<Integer> {
    public final BookShelfRepository owner;
    public final BookContentBean content;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Integer> emitter) {
        try {
            BookContentCache.Companion.getInstance(this.owner.getContext()).saveContent(content);
            // A failed save is only logged, so on failure the subscriber receives neither 1 nor an
            // error.
            emitter.onNext(1);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    public SaveBookContent(BookShelfRepository owner, BookContentBean content) {
        this.owner = owner;
        this.content = content;
    }
}

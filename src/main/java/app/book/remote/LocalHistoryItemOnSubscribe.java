/*
 * Looks up one reading-history entry in the local ReadHistoryCache by the index given to
 * ReadHistoryRemoteModel.getHistoryItem, and emits it when present.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ReadHistoryBean;

import org.jetbrains.annotations.NotNull;

import app.local.ReadHistoryCache;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LocalHistoryItemOnSubscribe<T> implements ObservableOnSubscribe<ReadHistoryBean> {
    public final ReadHistoryRemoteModel model;
    public final int index;

    public LocalHistoryItemOnSubscribe(ReadHistoryRemoteModel model, int index) {
        this.model = model;
        this.index = index;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ReadHistoryBean> emitter) {
        try {
            ReadHistoryCache cache = ReadHistoryCache.Companion.getInstance(this.model.getContext());
            ReadHistoryBean item = cache.findHistory(this.index);
            // A missing entry and a thrown exception both end with no item, so subscribers cannot
            // tell the two apart.
            if (item != null) {
                emitter.onNext(item);
            }
        } catch (Exception exception) {
            Logger.logError(exception);
        }
    }
}

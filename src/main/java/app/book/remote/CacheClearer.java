/*
 * Clears all stored read history through the cache singleton bound to the model's context when
 * subscribed. It emits no item, and a failure is only logged, so a subscriber gets neither a value
 * nor an error.
 */
package app.book.remote;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.local.ReadHistoryCache;
import app.logging.Logger;

public final class CacheClearer implements ObservableOnSubscribe<Integer> {

    public final ReadHistoryRemoteModel repository;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Integer> it) {
        try {
            ReadHistoryCache.Companion.getInstance(repository.getContext()).clearHistory();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public CacheClearer(ReadHistoryRemoteModel readHistoryRepository) {
        this.repository = readHistoryRepository;
    }
}

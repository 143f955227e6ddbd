/*
 * Clears the stored search history when subscribed and emits the value 1 once clearAll returns. A
 * failure is logged and nothing is emitted, and no completion or error signal is sent in either
 * case.
 */
package app.book.remote;

import app.local.SearchHistoryStore;
import app.logging.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 清除搜索历史记录观察者发射器
 */
public final class ClearSearchHistoryOnSubscribe<T> implements ObservableOnSubscribe<Integer> {


    private final SearchModel model;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<Integer> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            SearchHistoryStore.Companion.getInstance(model.getContext()).clearAll();
            // The value is only a success marker and is sent only when clearAll did not throw.
            emitter.onNext(1);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    public ClearSearchHistoryOnSubscribe(SearchModel model) {

        this.model = model;
    }
}

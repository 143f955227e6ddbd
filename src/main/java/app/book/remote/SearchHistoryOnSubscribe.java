/*
 * Reads the stored search history from the SearchHistoryStore instance for the model's context and
 * emits it as one list. Any exception is logged and nothing is emitted.
 */
package app.book.remote;

import com.pelritec.readbook.bean.SearchBean;

import app.local.SearchHistoryStore;
import app.logging.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 查询搜索历史记录观察者发射器
 */
public final class SearchHistoryOnSubscribe<T> implements ObservableOnSubscribe<List<SearchBean>> {


    private final SearchModel model;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<List<SearchBean>> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            List<SearchBean> searches = SearchHistoryStore.Companion.getInstance(model.getContext()).getSearchHistory();
            // The list is passed on exactly as the store returns it, with no completion
            // afterwards, so subscribers must not wait for onComplete.
            emitter.onNext(searches);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    public SearchHistoryOnSubscribe(SearchModel model) {

        this.model = model;
    }
}

/*
 * Runs a keyword search. It first records the keyword in the local search history, then calls
 * SearchApi.searchBooks with the keyword, page and page size on the subscribing thread, and emits
 * the successful response body.
 */
package app.book.remote;

import com.pelritec.readbook.bean.SearchResultBean;

import app.local.SearchHistoryStore;
import app.logging.Logger;
import app.readbook.net.api.SearchApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 查询搜索结果观察者发射器
 */
public final class SearchResultOnSubscribe<T> implements ObservableOnSubscribe<SearchResultBean> {


    private final SearchModel model;
    private final String keyword;
    private final int page;
    private final int pageSize;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<SearchResultBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        Response<SearchResultBean> response;
        try {
            // History is written before the request, so the keyword is saved even if the request
            // fails. If saving throws, the request is never sent and the placeholder bean below is
            // emitted.
            SearchHistoryStore.Companion.getInstance(model.getContext()).addSearch(this.keyword);
            Retrofit retrofit = SearchModel.getRetrofit(model, "https://h5.reader.example/");
            Call<SearchResultBean> searchBooks = retrofit.create(SearchApi.class).searchBooks(this.keyword, this.page, this.pageSize);
            response = searchBooks.execute();
            // A non-successful status emits nothing and sends no terminal signal.
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // An exception from either step yields a bean with code 0, so the subscriber still
            // receives one value.
            SearchResultBean searchResultBean = new SearchResultBean();
            searchResultBean.setCode(0);
            emitter.onNext(searchResultBean);
            Logger.INSTANCE.logError(e);
        }
    }

    public SearchResultOnSubscribe(SearchModel model, String keyword, int page, int pageSize) {

        this.model = model;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
    }

}

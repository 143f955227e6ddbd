/*
 * Fetches recommended books for the given offset and limit through a blocking
 * SearchApi.getRecommendBooks call and emits the body of a successful response.
 */
package app.book.remote;

import com.pelritec.readbook.bean.SearchRecommend;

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
 * 推荐书籍观察者发射器
 */
public final class SearchRecommendOnSubscribe<T> implements ObservableOnSubscribe<SearchRecommend> {


    private final SearchModel model;
    /**
     * Passed unchanged to getRecommendBooks; no range check is made here.
     */
    private final int offset;
    private final int limit;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<SearchRecommend> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        Response<SearchRecommend> response;
        try {
            Retrofit retrofit = SearchModel.getRetrofit(model, "https://h5.reader.example/");
            Call<SearchRecommend> searchBooks = retrofit.create(SearchApi.class).getRecommendBooks(offset, limit);
            response = searchBooks.execute();
            // A non-successful status emits nothing.
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // An exception yields a bean with code 2. SearchResultOnSubscribe and
            // HaiDouOnSubscribe use 0 for the same case, so failure checks must be written for
            // each bean type.
            SearchRecommend recommend = new SearchRecommend();
            recommend.setCode(2);
            emitter.onNext(recommend);
            Logger.INSTANCE.logError(e);
        }
    }

    public SearchRecommendOnSubscribe(SearchModel model, int offset, int limit) {
        this.model = model;
        this.offset = offset;
        this.limit = limit;
    }
}

/*
 * Loads the search hot words through SearchApi.getHotWords with a blocking call on the subscribing
 * thread. This emitter is the one in this package that reports failures through onError rather
 * than logging or sending a placeholder.
 */
package app.book.remote;

import com.pelritec.readbook.bean.SearchHotBean;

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
 * 查询搜索热词观察者发射器
 */
public final class SearchHotOnSubscribe<T> implements ObservableOnSubscribe<SearchHotBean> {


    private final SearchModel model;

    /**
     * The emitter sends the body of a successful response only. Failed responses emit nothing,
     * exceptions are signalled through onError, and the stream never completes.
     */
    @Override
    public final void subscribe(@NotNull ObservableEmitter<SearchHotBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        Response<SearchHotBean> response;
        try {
            // The Retrofit comes from the model's inherited createRetrofit via the static helper.
            Retrofit retrofit = SearchModel.getRetrofit(model, "https://h5.reader.example/");
            Call<SearchHotBean> hotWords = retrofit.create(SearchApi.class).getHotWords();
            response = hotWords.execute();
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
            // The disposed check skips onError once the subscriber has gone, so the error then
            // reaches only the log.
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }

    public SearchHotOnSubscribe(SearchModel model) {

        this.model = model;
    }
}

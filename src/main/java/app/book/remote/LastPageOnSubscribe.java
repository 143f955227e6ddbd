/*
 * Fetches the page given by pageIndex through LastPageApi.getLastPage, blocking the subscribing
 * thread, and emits the response body when the status is successful.
 */
package app.book.remote;

import com.pelritec.readbook.bean.LastPageBean;

import app.logging.Logger;
import app.readbook.net.api.LastPageApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 请求最后一页观察者发射器  {@link LastPageModel}
 */
public final class LastPageOnSubscribe<T> implements ObservableOnSubscribe<LastPageBean> {


    private final LastPageModel model;
    private final int pageIndex;


    @Override
    public final void subscribe(@NotNull ObservableEmitter<LastPageBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            Retrofit retrofit = LastPageModel.getRetrofit(model, "https://h5.reader.example/");
            // A service proxy is created on each subscription, and nothing is cached between
            // calls.
            LastPageApi service = retrofit.create(LastPageApi.class);
            Call<LastPageBean> lastPage = service.getLastPage(this.pageIndex);
            Response<LastPageBean> response = lastPage.execute();
            // Otherwise nothing is emitted and no terminal event follows.
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // Exceptions are logged without calling onError, so the stream stays silent.
            Logger.INSTANCE.logError(e);
        }
    }

    public LastPageOnSubscribe(LastPageModel model, int pageIndex) {
        this.model = model;
        this.pageIndex = pageIndex;
    }
}

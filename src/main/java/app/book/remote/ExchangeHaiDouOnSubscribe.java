/*
 * Submits one exchange of haiDouCount through PointsMallApi.exchangePoints on the subscribing
 * thread, and emits the response body when the HTTP status is successful.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ExchangeHaiDouBean;

import app.logging.Logger;
import app.readbook.net.api.PointsMallApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 兑换海豆观察者发射器
 */
public final class ExchangeHaiDouOnSubscribe<T> implements ObservableOnSubscribe<ExchangeHaiDouBean> {

    private final HaiDouMallModel model;
    /**
     * Amount passed unchanged to exchangePoints.
     */
    private final int haiDouCount;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ExchangeHaiDouBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        Response<ExchangeHaiDouBean> response;
        try {
            Retrofit retrofit = HaiDouMallModel.getRetrofit(model, "https://h5.reader.example/");
            Call<ExchangeHaiDouBean> down = retrofit.create(PointsMallApi.class).exchangePoints(this.haiDouCount);
            // execute blocks the subscribing thread until the reply arrives, so this Observable
            // has to be subscribed off the Android main thread.
            response = down.execute();
            // A non-successful status emits nothing and sends no terminal signal, so the
            // subscriber just waits.
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // Request and I/O failures are only logged; the subscriber receives no onError.
            Logger.INSTANCE.logError(e);
        }
    }

    public ExchangeHaiDouOnSubscribe(HaiDouMallModel model, int haiDouCount) {
        this.model = model;
        this.haiDouCount = haiDouCount;
    }
}

/*
 * Requests HaiDou data with the stored parameter map through a blocking PointsApi.getPoints call
 * and emits the body of a successful response.
 */
package app.book.remote;

import com.pelritec.readbook.bean.HaiDouBean;

import app.logging.Logger;
import app.readbook.net.api.PointsApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 海豆数据观察者发射器
 */
public final class HaiDouOnSubscribe<T> implements ObservableOnSubscribe<HaiDouBean> {


    private final HaiDouModel model;
    /**
     * Raw map handed unchanged to getPoints on each subscription.
     */
    private final Map params;


    @Override
    public final void subscribe(@NotNull ObservableEmitter<HaiDouBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        Response<HaiDouBean> response;
        try {
            Retrofit retrofit = HaiDouModel.getRetrofit(model, "https://h5.reader.example/");
            Call<HaiDouBean> byToken = retrofit.create(PointsApi.class).getPoints(this.params);
            response = byToken.execute();
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // On an exception, a fresh bean with code 0 is emitted so the subscriber still
            // receives a value. A non-successful HTTP status, by contrast, emits nothing.
            HaiDouBean haiDouBean = new HaiDouBean();
            haiDouBean.setCode(0);
            emitter.onNext(haiDouBean);
            Logger.INSTANCE.logError(e);
        }
    }

    public HaiDouOnSubscribe(HaiDouModel model, Map params) {
        this.model = model;
        this.params = params;
    }
}

/*
 * Loads the mall data from PointsMallApi.getPointsMall with a blocking call on the subscribing
 * thread and emits the body when the status is successful.
 */
package app.book.remote;

import com.pelritec.readbook.bean.HaiDouMallBean;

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
 * 海豆商城观察者发射器
 */
public final class HaiDouMallOnSubscribe<T> implements ObservableOnSubscribe<HaiDouMallBean> {


    private final HaiDouMallModel model;


    @Override
    public final void subscribe(@NotNull ObservableEmitter<HaiDouMallBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");

        try {
            Retrofit retrofit = HaiDouMallModel.getRetrofit(model, "https://h5.reader.example/");
            Call<HaiDouMallBean> pointsMall = retrofit.create(PointsMallApi.class).getPointsMall();
            Response<HaiDouMallBean> response = pointsMall.execute();
            // A non-successful response emits nothing, and with no onComplete either, the
            // subscriber gets no signal at all.
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // Failures are only logged here, whereas HaiDouOnSubscribe emits a placeholder bean in
            // the same situation.
            Logger.INSTANCE.logError(e);
        }
    }

    public HaiDouMallOnSubscribe(HaiDouMallModel model) {
        this.model = model;
    }
}

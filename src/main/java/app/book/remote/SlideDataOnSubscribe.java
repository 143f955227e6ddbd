/*
 * Loads slideshow data for the given position through a blocking SlideshowApi.getSlides call and
 * emits the body of a successful response.
 */
package app.book.remote;

import com.pelritec.readbook.bean.SlideDataBean;

import app.logging.Logger;
import app.readbook.net.api.SlideshowApi;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 轮播观察者发射器
 */
public final class SlideDataOnSubscribe<T> implements ObservableOnSubscribe<SlideDataBean> {


    private final SlideModel model;
    /**
     * Position key sent unchanged to getSlides.
     */
    private final String position;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<SlideDataBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        Response<SlideDataBean> response;
        try {
            Retrofit retrofit = SlideModel.getRetrofit(model, "https://h5.reader.example/");
            Call<SlideDataBean> slides = retrofit.create(SlideshowApi.class).getSlides(this.position);
            response = slides.execute();
            // A non-successful status emits nothing and sends no terminal signal.
            if (response != null && response.isSuccessful()){
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // Any exception ends here. It is logged with a fixed debug message, without the
            // exception itself, and the subscriber receives nothing.
            Logger.INSTANCE.logDebug("Net thread interrupted");
        }
    }

    public SlideDataOnSubscribe(SlideModel model, String position) {
        this.model = model;
        this.position = position;
    }
}

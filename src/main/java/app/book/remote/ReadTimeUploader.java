/*
 * Posts a read-time report, given as a raw parameter map, to the reading API, and emits the
 * server's body if the response is successful. Unsuccessful responses emit nothing, and exceptions
 * are only logged, so every failure leaves the subscriber with no value.
 */
package app.book.remote;

import app.readbook.net.api.ReadingApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.ReadTimeBean;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class ReadTimeUploader<T> implements io.reactivex.ObservableOnSubscribe<ReadTimeBean> {

    public final ReadApiModel readModel;

    public final Map params;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ReadTimeBean> emitter) {
        try {
            Retrofit retrofit = ReadApiModel.createRetrofit(readModel, "https://api.reader.example/");
            ReadingApi readingApi = retrofit.create(ReadingApi.class);
            Response<ReadTimeBean> response = readingApi.postReadTime(params).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
            // This return only leaves the try block. Neither path signals completion.
            return;
        } catch (Exception e) {
            Logger.logDebug("readTime Net thread interrupted");
        }
    }

    public ReadTimeUploader(ReadApiModel readModel, Map params) {
        this.readModel = readModel;
        this.params = params;
    }
}

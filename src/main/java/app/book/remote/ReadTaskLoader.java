/*
 * Fetches reading-task data from the reading API synchronously on the subscribing thread, and
 * emits the body only when the response is successful. Other responses return without emitting.
 * Exceptions are logged at debug level. A failed request therefore reaches the subscriber as no
 * value rather than as an error.
 */
package app.book.remote;

import app.readbook.net.api.ReadingApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.ReadTaskBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class ReadTaskLoader<T> implements io.reactivex.ObservableOnSubscribe<ReadTaskBean> {

    public final ReadApiModel readModel;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ReadTaskBean> emitter) {
        try {
            Retrofit retrofit = ReadApiModel.createRetrofit(readModel, "https://api.reader.example/");
            ReadingApi readingApi = retrofit.create(ReadingApi.class);
            Response<ReadTaskBean> response = readingApi.getReadTask().execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                return;
            }
        } catch (Exception e) {
            Logger.logDebug("readTask Net thread interrupted");
        }
    }

    public ReadTaskLoader(ReadApiModel readModel) {
        this.readModel = readModel;
    }
}

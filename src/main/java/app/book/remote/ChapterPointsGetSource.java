/*
 * Reads chapter points from the reading API with one blocking Retrofit call when subscribed to.
 * Only a 2xx reply emits, carrying the parsed body. A non-2xx reply emits nothing, and an
 * exception is only logged at debug level, so the subscriber receives neither an item nor an
 * error.
 */
package app.book.remote;

import com.pelritec.readbook.bean.chapterPointsGetBean;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.ReadingApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class ChapterPointsGetSource<T> implements ObservableOnSubscribe<chapterPointsGetBean> {

    @Override
    public final void subscribe(@NotNull ObservableEmitter<chapterPointsGetBean> observableEmitter) {
        try {
            Response<chapterPointsGetBean> result = (ReadApiModel.retrofitOf(api, "https://h5.reader.example/").create(ReadingApi.class)).
                    getChapterPoints().execute();

            if (result != null && result.isSuccessful()) {
                observableEmitter.onNext(result.body());
            }
        } catch (Exception ex1) {
            Logger.logDebug("Net thread interrupted");
        }
    }

    private final ReadApiModel api;

    public ChapterPointsGetSource(ReadApiModel api) {
        this.api = api;
    }

}

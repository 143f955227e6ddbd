/*
 * Posts chapter points to the reading API on subscription, sending the params map as given, and
 * emits the parsed reply only when the response is 2xx. Neither a non-2xx reply nor a thrown
 * exception passes an item or an error to the subscriber. The exception is only logged at debug
 * level.
 */
package app.book.remote;

import com.pelritec.readbook.bean.chapterPointsPostBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.ReadingApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class ChapterPointsPostSource<T> implements ObservableOnSubscribe<chapterPointsPostBean> {

    @Override
    public final void subscribe(@NotNull ObservableEmitter<chapterPointsPostBean> observableEmitter) {
        try {
            Response<chapterPointsPostBean> result = (ReadApiModel.retrofitOf(api, "https://h5.reader.example/").create(ReadingApi.class)).
                    postChapterPoints(params).execute();

            if (result != null && result.isSuccessful()) {
                observableEmitter.onNext(result.body());
            }
        } catch (Exception ex1) {
                Logger.logDebug("Net thread interrupted");
        }

    }

    private final ReadApiModel api;

    private final Map params;

    public ChapterPointsPostSource(ReadApiModel api, Map params) {
        this.api = api;
        this.params = params;
    }

}

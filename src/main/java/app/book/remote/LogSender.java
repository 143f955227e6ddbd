/*
 * Sends a map of log parameters to the log endpoint when an RxJava observer subscribes, and emits
 * the server status on a successful response.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ServerStatus;

import java.util.Map;

import app.readbook.net.api.UlogApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class LogSender<T> implements ObservableOnSubscribe<ServerStatus> {

    public final LogNetModel model;
    /**
     * Raw Map handed over by LogNetModel.sendLog and passed unchanged to sendLogApi as the query
     * parameters.
     */
    public final Map params;

    public LogSender(LogNetModel logNetModel, Map map) {
        this.model = logNetModel;
        this.params = map;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            Response<ServerStatus> response = LogNetModel.createRetrofit(this.model, "https://api.example/").create(UlogApi.class).sendLogApi(this.params).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
        } catch (Exception unused) {
            // Every failure, network errors included, becomes a debug message, so the observer
            // receives neither an item nor an error.
            Logger.INSTANCE.logDebug("send  Log thread error");
        }
    }
}

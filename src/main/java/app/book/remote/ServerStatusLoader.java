/*
 * Sends a cancel-subscription request for the given id through the recharge API, and emits the
 * server status body when the response succeeds. Non-successful responses emit nothing and
 * exceptions are only logged. Any failure therefore gives the subscriber no value at all.
 */
package app.book.remote;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.ServerStatus;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class ServerStatusLoader<T> implements io.reactivex.ObservableOnSubscribe<ServerStatus> {

    public final RechargeNetModel model;

    public final int statusId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            RechargeApi payApi = RechargeNetModel.buildRetrofit(model, "https://api.reader.example/").create(RechargeApi.class);
            Response<ServerStatus> response = payApi.cancelSubscribe(statusId).execute();
            if (null != response && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
            return;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public ServerStatusLoader(RechargeNetModel model, int statusId) {
        this.model = model;
        this.statusId = statusId;
    }
}

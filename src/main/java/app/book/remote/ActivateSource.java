/*
 * Activates a device with a code by making one blocking Retrofit call when the Observable is
 * subscribed to, then turns the outcome into one ServerStatus item. A 2xx reply emits its parsed
 * body. A non-2xx reply, a null response or any thrown exception emits a new ServerStatus with
 * code 2 instead, so subscribers receive failure as data rather than as an error.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ServerStatus;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class ActivateSource<T> implements ObservableOnSubscribe<ServerStatus> {

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> observableEmitter) {
        try {
            Response<ServerStatus> result = (RechargeNetModel.retrofitOf(api, "https://h5.reader.example/").create(RechargeApi.class)).
                    activateDevice(code).execute();
            if (result != null && result.isSuccessful()) {
                observableEmitter.onNext(result.body());
            } else {
                // Code 2 is the failure marker, and the catch branch below uses the same one.
                ServerStatus errorBean = new ServerStatus();
                errorBean.setCode(2);
                observableEmitter.onNext(errorBean);
                Logger.logDebug("activate error 404");
            }
        } catch (Exception ex1) {
            ServerStatus errorBean = new ServerStatus();
            errorBean.setCode(2);
            observableEmitter.onNext(errorBean);
            Logger.logDebug("activate error");
        }
    }

    private final RechargeNetModel api;

    private final String code;

    public ActivateSource(RechargeNetModel api, String code) {
        this.api = api;
        this.code = code;
    }

}

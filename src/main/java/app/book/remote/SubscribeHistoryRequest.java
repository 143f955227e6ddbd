/*
 * Fetches the subscription history from the server with the given query map through a blocking
 * Retrofit call and emits one SubscribeBean. That bean is the server's body on an HTTP success;
 * otherwise it is a bean built here with code 2.
 */
package app.book.remote;

import com.pelritec.readbook.bean.SubscribeBean;

import java.util.Map;

import app.logging.Logger;
import app.readbook.net.api.RechargeApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public final class SubscribeHistoryRequest<T> implements ObservableOnSubscribe<SubscribeBean> {
    public final RechargeNetModel owner;
    public final Map params;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<SubscribeBean> emitter) {
        try {
            Call call = RechargeNetModel.getRetrofit(this.owner, "https://h5.bookhost.example/")
                    .create(RechargeApi.class).getSubscribeHistory(params);
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                // The body is passed on without checking its code, so a failure reported by the
                // server arrives with whatever code the server sent.
                emitter.onNext((SubscribeBean) response.body());
            } else {
                SubscribeBean bean = new SubscribeBean();
                // Code 2 marks a request that failed here, and both failure paths use it.
                bean.setCode(2);
                emitter.onNext(bean);
                Logger.INSTANCE.logDebug("subscribeHistory api error 404");
                return;
            }
        } catch (Exception e) {
            // A thrown error, such as a network failure, becomes the same code 2 bean instead of
            // onError, so subscribers detect failure by the code. The exception itself is not
            // logged.
            SubscribeBean bean = new SubscribeBean();
            bean.setCode(2);
            emitter.onNext(bean);
            Logger.INSTANCE.logDebug("subscribeHistory api error");
        }

    }

    public SubscribeHistoryRequest(RechargeNetModel owner, Map params) {
        this.owner = owner;
        this.params = params;
    }
}

/*
 * Queries the result of a recharge order by its order id. It calls getAlipayRechargeResult on the
 * recharge API synchronously and emits the body when the response is successful. A non-successful
 * response or any exception emits a new result bean with code 2. The subscriber gets a failure
 * value in both cases, told apart only in the debug log.
 */
package app.book.remote;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.WXRechargeResultBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class WxRechargeResultLoader<T> implements io.reactivex.ObservableOnSubscribe<WXRechargeResultBean> {

    public final RechargeNetModel model;

    public final String orderId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<WXRechargeResultBean> emitter) {
        try {
            RechargeApi payApi = RechargeNetModel.buildRetrofit(model, "https://api.reader.example/").create(RechargeApi.class);
            // The order id string is passed to the API as given.
            Response<WXRechargeResultBean> response = payApi.getAlipayRechargeResult(orderId).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                WXRechargeResultBean payModel = new WXRechargeResultBean();
                payModel.setCode(2);
                emitter.onNext(payModel);
                Logger.logDebug("alipayRechargeResult error 404");
            }
            return;
        } catch (Exception e) {
            WXRechargeResultBean payModel = new WXRechargeResultBean();
            payModel.setCode(2);
            emitter.onNext(payModel);
            Logger.logDebug("alipayRechargeResult error");
        }
    }

    public WxRechargeResultLoader(RechargeNetModel model, String orderId) {
        this.model = model;
        this.orderId = orderId;
    }
}

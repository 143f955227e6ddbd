/*
 * Queries the server for the result of a Wx recharge by order number and emits one
 * WXRechargeResultBean. It is the body of a successful response, or a bean with code 2 when the
 * response is unsuccessful or the call throws. The call blocks the subscribing thread.
 */
package app.book.remote;

import com.pelritec.readbook.bean.WXRechargeResultBean;

import app.logging.Logger;
import app.readbook.net.api.RechargeApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public final class WxRechargeResultRequest<T> implements ObservableOnSubscribe<WXRechargeResultBean> {
    public final RechargeNetModel owner;
    public final String orderNo;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<WXRechargeResultBean> emitter) {
        try {
            Call call = RechargeNetModel.getRetrofit(this.owner, "https://h5.bookhost.example/")
                    .create(RechargeApi.class).getWxRechargeResult(this.orderNo);
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                // The body is passed on without checking its code.
                emitter.onNext((WXRechargeResultBean) response.body());
            } else {
                WXRechargeResultBean bean = new WXRechargeResultBean();
                bean.setCode(2);
                emitter.onNext(bean);
                Logger.INSTANCE.logDebug("wxRechargeResult error 404");
                return;
            }
        } catch (Exception e) {
            // The exception is not logged here; only the debug message tells a thrown error apart
            // from a non-success status.
            WXRechargeResultBean bean = new WXRechargeResultBean();
            bean.setCode(2);
            emitter.onNext(bean);
            Logger.INSTANCE.logDebug("wxRechargeResult error");
        }

    }

    public WxRechargeResultRequest(RechargeNetModel owner, String orderNo) {
        this.owner = owner;
        this.orderNo = orderNo;
    }
}

/*
 * Requests a recharge for an amount and an order number through one synchronous Retrofit call,
 * made when the Observable is subscribed to. The result reaches the subscriber as one
 * AlipayRechargeBean item: the response body on a 2xx reply, or else a new bean whose code is set
 * to 2.
 */
package app.book.remote;

import com.pelritec.readbook.bean.AlipayRechargeBean;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class AlipayRechargeSource<T> implements ObservableOnSubscribe<AlipayRechargeBean> {

    @Override
    public final void subscribe(@NotNull ObservableEmitter<AlipayRechargeBean> observableEmitter) {
        try {
            Response<AlipayRechargeBean> result = (RechargeNetModel.retrofitOf(api, "https://h5.reader.example/").create(RechargeApi.class)).
                    getAlipayRecharge(amount, orderNo).execute();
            if (result != null && result.isSuccessful()) {
                observableEmitter.onNext(result.body());
            } else {
                AlipayRechargeBean errorBean = new AlipayRechargeBean();
                errorBean.setCode(2);
                observableEmitter.onNext(errorBean);
                Logger.logDebug("alipayRecharge error 404");
            }
        } catch (Exception ex1) {
            // The exception itself is logged here, unlike the non-2xx branch, which only writes a
            // debug line.
            Logger.logError(ex1);
            AlipayRechargeBean errorBean = new AlipayRechargeBean();
            errorBean.setCode(2);
            observableEmitter.onNext(errorBean);
            Logger.logDebug("alipayRecharge error");
        }
    }


    private final RechargeNetModel api;

    /**
     * The amount and order number are sent unchanged as the request's two arguments.
     */
    private final int amount;
    private final String orderNo;

    public AlipayRechargeSource(RechargeNetModel api, int amount, String orderNo) {
        this.api = api;
        this.amount = amount;
        this.orderNo = orderNo;
    }

}

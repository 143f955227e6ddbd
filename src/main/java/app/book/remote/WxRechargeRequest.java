/*
 * Requests a Wx recharge for a book and order number through a blocking Retrofit call and emits
 * one WXRechargeBean. It is the server's body on an HTTP success, or a bean built here with code 2
 * when the status is unsuccessful or the call throws.
 */
package app.book.remote;

import com.pelritec.readbook.bean.WXRechargeBean;

import app.logging.Logger;
import app.readbook.net.api.RechargeApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public final class WxRechargeRequest<T> implements ObservableOnSubscribe<WXRechargeBean> {
    public final RechargeNetModel owner;
    public final int bookId;
    public final String orderNo;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<WXRechargeBean> emitter) {
        try {
            Call call = RechargeNetModel.getRetrofit(this.owner, "https://h5.bookhost.example/")
                    .create(RechargeApi.class).getWxRecharge(this.bookId, this.orderNo);
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                // The body goes out as received, and the subscriber has to check its code.
                emitter.onNext((WXRechargeBean) response.body());
            } else {
                WXRechargeBean bean = new WXRechargeBean();
                bean.setCode(2);
                emitter.onNext(bean);
                Logger.INSTANCE.logDebug("wxRecharge error 404");
                return;
            }
        } catch (Exception e) {
            // On this path the exception is logged before the code 2 bean is built, unlike the
            // non-success status, which logs only a debug line. Both paths emit a bean rather than
            // an error.
            Logger.INSTANCE.logError(e);
            WXRechargeBean bean = new WXRechargeBean();
            bean.setCode(2);
            emitter.onNext(bean);
            Logger.INSTANCE.logDebug("wxRecharge error");
        }

    }

    public WxRechargeRequest(RechargeNetModel owner, int bookId, String orderNo) {
        this.owner = owner;
        this.bookId = bookId;
        this.orderNo = orderNo;
    }
}

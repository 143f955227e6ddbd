/*
 * Fetches the recharge list from the recharge API and emits the body when the response is
 * successful. A non-successful response emits nothing. An exception, such as an I/O error from
 * execute, emits a new bean with code 2. Only thrown failures therefore reach the subscriber as a
 * failure value.
 */
package app.book.remote;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.RechargeValueBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class RechargeValueLoader<T> implements io.reactivex.ObservableOnSubscribe<RechargeValueBean> {

    public final RechargeNetModel model;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<RechargeValueBean> emitter) {
        try {
            RechargeApi payApi = RechargeNetModel.buildRetrofit(model, "https://api.reader.example/").create(RechargeApi.class);
            Response<RechargeValueBean> response = payApi.getRechargeList().execute();
            if (null != response && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
            return;
        } catch (Exception e) {
            // Code 2 is the failure marker the subscriber sees for this bean.
            RechargeValueBean valueBean = new RechargeValueBean();
            valueBean.setCode(2);
            emitter.onNext(valueBean);
            Logger.logDebug("rechargeList api error");
        }
    }

    public RechargeValueLoader(RechargeNetModel model) {
        this.model = model;
    }
}

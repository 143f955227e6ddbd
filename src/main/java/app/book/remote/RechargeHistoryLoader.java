/*
 * Fetches recharge records from the recharge API with the caller's query map, synchronously on the
 * subscribing thread. A successful body is emitted unchanged. A non-successful response or any
 * exception emits a new bean with code 2, so both failures reach the subscriber in one form and
 * differ only in their debug log line.
 */
package app.book.remote;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.RechargeRecordBean;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class RechargeHistoryLoader<T> implements io.reactivex.ObservableOnSubscribe<RechargeRecordBean> {

    public final RechargeNetModel model;

    public final Map query;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<RechargeRecordBean> emitter) {
        try {
            RechargeApi payApi = RechargeNetModel.buildRetrofit(model, "https://api.reader.example/").create(RechargeApi.class);
            // The query map is passed through as given; this loader adds no paging or filtering of
            // its own.
            Response<RechargeRecordBean> response = payApi.getRechargeHistory(query).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                RechargeRecordBean payModel = new RechargeRecordBean();
                payModel.setCode(2);
                emitter.onNext(payModel);
                Logger.logDebug("rechargeHistory api error 404");
            }
            return;
        } catch (Exception e) {
            RechargeRecordBean payModel = new RechargeRecordBean();
            payModel.setCode(2);
            emitter.onNext(payModel);
            Logger.logDebug("rechargeHistory api error");
        }
    }

    public RechargeHistoryLoader(RechargeNetModel model, Map query) {
        this.model = model;
        this.query = query;
    }
}

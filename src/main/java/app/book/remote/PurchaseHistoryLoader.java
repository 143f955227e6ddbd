/*
 * Fetches purchase records from the recharge API with the caller's query map, synchronously on the
 * subscribing thread. A successful body is emitted unchanged. A non-successful response or any
 * exception emits a new bean with code 2, so both failures reach the subscriber in the same form
 * and differ only in the debug log line.
 */
package app.book.remote;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.BuyRecordBean;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class PurchaseHistoryLoader<T> implements io.reactivex.ObservableOnSubscribe<BuyRecordBean> {

    public final RechargeNetModel model;

    public final Map query;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<BuyRecordBean> emitter) {
        try {
            RechargeApi payApi = RechargeNetModel.buildRetrofit(model, "https://api.reader.example/").create(RechargeApi.class);
            // The raw map goes to the API untouched; whatever keys and values the caller put in
            // become the query.
            Response<BuyRecordBean> response = payApi.getPurchaseHistory(query).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                BuyRecordBean payModel = new BuyRecordBean();
                payModel.setCode(2);
                emitter.onNext(payModel);
                Logger.logDebug("purchaseHistoryApi error 404");
            }
            return;
        } catch (Exception e) {
            BuyRecordBean payModel = new BuyRecordBean();
            payModel.setCode(2);
            emitter.onNext(payModel);
            Logger.logDebug("purchaseHistoryApi error");
        }
    }

    public PurchaseHistoryLoader(RechargeNetModel model, Map query) {
        this.model = model;
        this.query = query;
    }
}

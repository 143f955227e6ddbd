/*
 * Asks the recharge API for batch-purchase details for a given number of chapters, using a client
 * built from the held model. The call runs synchronously on whichever thread subscribes. On
 * success the response body is emitted. A non-successful response or any exception emits a new
 * bean with code 2 instead, so the subscriber receives a value in the failure cases too.
 */
package app.book.remote;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.BatchBuyChapterBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class BatchBuyChapterLoader<T> implements io.reactivex.ObservableOnSubscribe<BatchBuyChapterBean> {

    public final RechargeNetModel model;

    public final int buyCount;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<BatchBuyChapterBean> emitter) {
        try {
            RechargeApi payApi = RechargeNetModel.buildRetrofit(model, "https://api.reader.example/").create(RechargeApi.class);
            // execute() blocks until the server answers or fails. Failures thrown here, such as
            // I/O errors, land in the catch below.
            Response<BatchBuyChapterBean> response = payApi.getBatchBuyInfo(buyCount).execute();
            if (null != response && response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                // Code 2 is the failure marker for this bean. The catch builds the same value, so
                // both failure paths look alike downstream and differ only in their log line.
                BatchBuyChapterBean payModel = new BatchBuyChapterBean();
                payModel.setCode(2);
                emitter.onNext(payModel);
                Logger.logDebug("batchChapterPurchase error 404");
            }
            return;
        } catch (Exception e) {
            BatchBuyChapterBean payModel = new BatchBuyChapterBean();
            payModel.setCode(2);
            emitter.onNext(payModel);
            Logger.logDebug("batchChapterPurchase error");
        }
    }

    public BatchBuyChapterLoader(RechargeNetModel model, int buyCount) {
        this.model = model;
        this.buyCount = buyCount;
    }
}

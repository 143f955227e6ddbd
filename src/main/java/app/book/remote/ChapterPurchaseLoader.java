/*
 * Buys one chapter of a book with the given buy type through the recharge API, calling it
 * synchronously on the subscribing thread. On success the response body is emitted. A
 * non-successful response and any exception both emit a new bean with code 2 and the message "net
 * error". The two differ only in their debug log line, so the subscriber sees them alike.
 */
package app.book.remote;

import app.readbook.net.api.RechargeApi;
import app.logging.Logger;

import com.pelritec.readbook.bean.ChapterPurchaseBean;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class ChapterPurchaseLoader<T> implements io.reactivex.ObservableOnSubscribe<ChapterPurchaseBean> {

    public final RechargeNetModel model;

    public final int bookId;

    public final int chapterId;

    public final int buyType;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ChapterPurchaseBean> emitter) {
        try {
            RechargeApi payApi = RechargeNetModel.buildRetrofit(model, "https://api.reader.example/").create(RechargeApi.class);
            // The book id, chapter id and buy type are passed to the API exactly as the
            // constructor received them.
            Response<ChapterPurchaseBean> response = payApi.purchaseChapter(bookId, chapterId, buyType).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            } else {
                // The code and message set here are repeated in the catch, so callers check one
                // failure shape for this purchase.
                ChapterPurchaseBean payModel = new ChapterPurchaseBean();
                payModel.setCode(2);
                payModel.setMsg("net error");
                emitter.onNext(payModel);
                Logger.logDebug("chapterPurchase error 404");
            }
        } catch (Exception e) {
            ChapterPurchaseBean payModel = new ChapterPurchaseBean();
            payModel.setCode(2);
            payModel.setMsg("net error");
            emitter.onNext(payModel);
            Logger.logDebug("chapterPurchase error");
        }
    }

    public ChapterPurchaseLoader(RechargeNetModel model, int bookId, int chapterId, int buyType) {
        this.model = model;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.buyType = buyType;
    }
}

/*
 * Requests treasure data for CashRemoteModel.getTreasure through a client from the model's bridge
 * and a blocking CashApi.getTreasure call on the subscribing thread.
 */
package app.book.remote;

import com.pelritec.readbook.bean.TreasureBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import app.readbook.net.api.CashApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class TreasureOnSubscribe<T> implements ObservableOnSubscribe<TreasureBean> {
    public final CashRemoteModel cashModel;

    public TreasureOnSubscribe(CashRemoteModel cashModel) {
        this.cashModel = cashModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<TreasureBean> emitter) {
        try {
            Response<TreasureBean> response = CashRemoteModel.createRetrofit(this.cashModel, "https://api.reader.example/").create(CashApi.class).getTreasure().execute();
            if (response != null && response.isSuccessful()) {
                // Emits only the body of a successful response. An unsuccessful status, or an
                // exception (which is only logged), leaves the subscriber without an item.
                emitter.onNext(response.body());
            }
        } catch (Exception networkException) {
            Logger.logError(networkException);
        }
    }
}

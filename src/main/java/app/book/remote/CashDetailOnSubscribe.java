/*
 * Requests one cash entry by id for CashRemoteModel.getCashDetail. It gets the client through the
 * model's static bridge and calls CashApi.requestCash synchronously on the subscribing thread.
 */
package app.book.remote;

import com.pelritec.readbook.bean.CashBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import app.readbook.net.api.CashApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CashDetailOnSubscribe<T> implements ObservableOnSubscribe<CashBean> {
    public final String cashId;
    public final CashRemoteModel cashModel;

    public CashDetailOnSubscribe(CashRemoteModel cashModel, String cashId) {
        this.cashModel = cashModel;
        this.cashId = cashId;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<CashBean> emitter) {
        try {
            Response<CashBean> response = CashRemoteModel.createRetrofit(this.cashModel, "https://api.reader.example/").create(CashApi.class).requestCash(this.cashId).execute();
            if (response != null && response.isSuccessful()) {
                // The body of a successful response is the only item this subscriber emits.
                emitter.onNext(response.body());
            }
        } catch (Exception networkException) {
            // Failures are only logged: no item and no error reaches the subscriber, unlike
            // CashMingXiOnSubscribe, which emits a placeholder.
            Logger.logError(networkException);
        }
    }
}

/*
 * Requests the points record for one cash id through WalletApi and emits the parsed body. The call
 * runs synchronously on the subscribing thread, using the Retrofit client from the model's static
 * bridge.
 */
package app.book.remote;

import com.pelritec.readbook.bean.CashBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

import app.readbook.net.api.WalletApi;
import app.logging.Logger;

public final class CashFetcher implements ObservableOnSubscribe<CashBean> {
    public final WalletNetModel repository;
    public final String cashId;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<CashBean> emitter) {
        try {
            Response result = WalletNetModel.buildRetrofit(repository, "https://h5.bookapp.example/")
                    .create(WalletApi.class)
                    .requestPoints(cashId)
                    .execute();
            // A missing or unsuccessful response returns without emitting anything, the same
            // outcome as a logged exception.
            if (result == null || !result.isSuccessful()) return;
            emitter.onNext((CashBean) result.body());

        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public CashFetcher(WalletNetModel repository, String cashId) {
        this.repository = repository;
        this.cashId = cashId;
    }
}

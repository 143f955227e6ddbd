/*
 * Fetches the wallet record through WalletApi synchronously on the subscribing thread and emits
 * the response body.
 */
package app.book.remote;

import com.pelritec.readbook.bean.WalletBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

import app.readbook.net.api.WalletApi;
import app.logging.Logger;

public final class WalletFetcher implements ObservableOnSubscribe<WalletBean> {
    public final WalletNetModel repository;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<WalletBean> emitter) {
        try {
            Response response =
                    WalletNetModel.buildRetrofit(this.repository, "https://h5.bookapp.example/").create(WalletApi.class).getWallet().execute();
            // A missing or unsuccessful response ends the call with no item, just as a logged
            // exception does, so a subscriber cannot tell the two apart.
            if (response == null || !response.isSuccessful())
                return;
            emitter.onNext((WalletBean) response.body());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public WalletFetcher(WalletNetModel repository) {
        this.repository = repository;
    }
}

/*
 * Exposes the two wallet reads as lazy observables: a points record by cash id and the wallet
 * itself. Each wraps a source built with this model, and those sources get their Retrofit client
 * through the static bridge, which reaches the inherited createRetrofit.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.WalletBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import retrofit2.Retrofit;

import app.readbook.book.remote.service.WalletService;

public final class WalletNetModel extends MBaseNetModel implements WalletService {
    public WalletNetModel(@NotNull Context context) {
        super(context);
    }

    @NotNull
    public Observable<CashBean> fetchCash(@NotNull final String id) {
        return Observable.create(new CashFetcher(this, id));
    }

    @NotNull
    public Observable<WalletBean> fetchWallet() {
        return Observable.create(new WalletFetcher(this));
    }

    // Gives the request sources of this package access to the protected retrofit builder
    public static final Retrofit buildRetrofit(WalletNetModel model, String path) {
        return model.createRetrofit(path);
    }
}

/*
 * Groups three cash-related requests as Observables built from dedicated subscriber classes that
 * receive this model. Nothing is sent when a getter is called; each subscription makes one
 * synchronous CashApi call through createRetrofit, which exposes the inherited getRetrofit to
 * those classes. The subscribers differ in failure handling, so callers cannot count on an item
 * for every outcome.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.CashMingXiBean;
import com.pelritec.readbook.bean.TreasureBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.book.remote.contract.CashModel;
import io.reactivex.Observable;

public final class CashRemoteModel extends MBaseNetModel implements CashModel {
    public CashRemoteModel(@NotNull Context context) {
        super(context);
    }

    // 供回调类调用受保护的 getRetrofit
    public static final Retrofit createRetrofit(CashRemoteModel model, String baseUrl) {
        return model.getRetrofit(baseUrl);
    }

    @NotNull
    public Observable<TreasureBean> getTreasure() {
        Observable<TreasureBean> observable = Observable.create(new TreasureOnSubscribe<>(this));
        return observable;
    }

    @NotNull
    public Observable<CashMingXiBean> getCashMingXi() {
        Observable<CashMingXiBean> observable = Observable.create(new CashMingXiOnSubscribe<>(this));
        return observable;
    }

    @NotNull
    public Observable<CashBean> getCashDetail(@NotNull String id) {
        // The id is stored as given and sent again on each subscription.
        Observable<CashBean> observable = Observable.create(new CashDetailOnSubscribe<>(this, id));
        return observable;
    }
}

/*
 * Network model for withdrawal data. Each fetch method wraps its fetcher in an Observable, so the
 * request runs only on subscription, and both fetchers get their Retrofit client through the
 * static createRetrofit.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.HDTiXianJiLuBean;
import com.pelritec.readbook.bean.TiXianJuLuBean;

import app.reader.book.remote.service.WithdrawModel;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public final class WithdrawNetModel extends MBaseNetModel implements WithdrawModel {

    public WithdrawNetModel(@NotNull Context context) {
        super(context);
    }

    /**
     * Static bridge giving WithdrawListFetcher and WithdrawRecordFetcher a Retrofit client for a
     * base URL.
     */
    public static final Retrofit createRetrofit(WithdrawNetModel withdrawNetModel, String baseUrl) {
        return withdrawNetModel.getRetrofit(baseUrl);
    }

    @NotNull
    public Observable<HDTiXianJiLuBean> fetchWithdrawRecord() {
        Observable<HDTiXianJiLuBean> observable = Observable.create(new WithdrawRecordFetcher(this));
        return observable;
    }

    @NotNull
    public Observable<TiXianJuLuBean> fetchWithdrawList() {
        Observable<TiXianJuLuBean> observable = Observable.create(new WithdrawListFetcher(this));
        return observable;
    }
}

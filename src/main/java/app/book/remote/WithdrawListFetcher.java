/*
 * Fetches the withdrawal list from the withdraw endpoint when an RxJava observer subscribes, and
 * emits the body on a successful response.
 */
package app.book.remote;

import com.pelritec.readbook.bean.TiXianJuLuBean;

import app.readbook.net.api.WithdrawApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class WithdrawListFetcher<T> implements ObservableOnSubscribe<TiXianJuLuBean> {

    public final WithdrawNetModel model;

    public WithdrawListFetcher(WithdrawNetModel withdrawNetModel) {
        this.model = withdrawNetModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<TiXianJuLuBean> emitter) {
        try {
            Response<TiXianJuLuBean> response = WithdrawNetModel.createRetrofit(this.model, "https://api.example/").create(WithdrawApi.class).getWithdrawRecords().execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
        } catch (Exception unused) {
            // Any exception becomes a bean with code 0 sent as a normal item, so the observer
            // detects failure by its code, not through onError. An unsuccessful HTTP response, by
            // contrast, emits nothing.
            TiXianJuLuBean errorBean = new TiXianJuLuBean();
            errorBean.setCode(0);
            emitter.onNext(errorBean);
        }
    }
}

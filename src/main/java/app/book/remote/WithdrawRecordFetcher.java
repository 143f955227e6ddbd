/*
 * Fetches the points withdrawal records when an RxJava observer subscribes and emits the body on a
 * successful response. An unsuccessful response emits nothing.
 */
package app.book.remote;

import com.pelritec.readbook.bean.HDTiXianJiLuBean;

import app.readbook.net.api.WithdrawApi;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class WithdrawRecordFetcher<T> implements ObservableOnSubscribe<HDTiXianJiLuBean> {

    public final WithdrawNetModel model;

    public WithdrawRecordFetcher(WithdrawNetModel withdrawNetModel) {
        this.model = withdrawNetModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<HDTiXianJiLuBean> emitter) {
        try {
            Response<HDTiXianJiLuBean> response = WithdrawNetModel.createRetrofit(this.model, "https://api.example/").create(WithdrawApi.class).getPointsWithdrawRecords().execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
        } catch (Exception unused) {
            // An exception becomes a bean with code 0 emitted as a normal item, so observers
            // detect failure from the code rather than from onError.
            HDTiXianJiLuBean errorBean = new HDTiXianJiLuBean();
            errorBean.setCode(0);
            emitter.onNext(errorBean);
        }
    }
}

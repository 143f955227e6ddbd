/*
 * Loads the cash gains list for CashRemoteModel.getCashMingXi via a blocking CashApi.getCashGains
 * call. It sends the response body on success and a placeholder bean for a failed status or an
 * exception.
 */
package app.book.remote;

import com.pelritec.readbook.bean.CashMingXiBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import app.readbook.net.api.CashApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CashMingXiOnSubscribe<T> implements ObservableOnSubscribe<CashMingXiBean> {
    public final CashRemoteModel cashModel;

    public CashMingXiOnSubscribe(CashRemoteModel cashModel) {
        this.cashModel = cashModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<CashMingXiBean> emitter) {
        try {
            Response<CashMingXiBean> response = CashRemoteModel.createRetrofit(this.cashModel, "https://api.reader.example/").create(CashApi.class).getCashGains().execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
                // Returning here keeps the success path from also emitting the placeholder below.
                return;
            }

            // Non-successful status: code 0 with message "网络异常", the same bean the catch block
            // builds.
            CashMingXiBean error = new CashMingXiBean();
            error.setCode(0);
            error.setMsg("网络异常");
            emitter.onNext(error);
        } catch (Exception networkException) {
            // The exception is logged before the placeholder is emitted, so the log entry precedes
            // any downstream handling.
            Logger.logError(networkException);
            CashMingXiBean error = new CashMingXiBean();
            error.setCode(0);
            error.setMsg("网络异常");
            emitter.onNext(error);
        }
    }
}

/*
 * Fetches reading history from the server for ReadHistoryRemoteModel.getServerHistory. It uses a
 * client obtained through the model bridge and a synchronous ReadHistoryApi.getReadHistory call on
 * the subscribing thread.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ReadHistoryServerBean;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import app.readbook.net.api.ReadHistoryApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ServerHistoryOnSubscribe<T> implements ObservableOnSubscribe<ReadHistoryServerBean> {
    public final ReadHistoryRemoteModel model;

    public ServerHistoryOnSubscribe(ReadHistoryRemoteModel model) {
        this.model = model;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ReadHistoryServerBean> emitter) {
        try {
            Response<ReadHistoryServerBean> response = ReadHistoryRemoteModel.createRetrofit(this.model, "https://api.reader.example/").create(ReadHistoryApi.class).getReadHistory().execute();
            if (response != null && response.isSuccessful()) {
                // Only successful responses are emitted; an unsuccessful status code yields no
                // item.
                emitter.onNext(response.body());
            }
        } catch (Exception fallbackException) {
            // On an exception, a bean with code 0 is emitted first and the exception is logged
            // afterwards.
            ReadHistoryServerBean fallbackBean = new ReadHistoryServerBean();
            fallbackBean.setCode(0);
            emitter.onNext(fallbackBean);
            Logger.logError(fallbackException);
        }
    }
}

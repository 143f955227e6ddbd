/*
 * Posts an ad request for one position id when an RxJava observer subscribes, and passes the
 * response body on as one item. Errors are logged and are not sent to the observer.
 */
package app.book.remote;

import com.pelritec.readbook.bean.AdBean;

import app.readbook.net.api.AdApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class AdFetcher<T> implements ObservableOnSubscribe<AdBean> {
    public final AdRepository model;
    public final String positionId;

    public AdFetcher(AdRepository adRepository, String positionId) {
        this.model = adRepository;
        this.positionId = positionId;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<AdBean> emitter) {
        try {
            // execute runs the call synchronously, so it blocks whatever thread the subscription
            // runs on, and an unsuccessful response emits nothing.
            Response<AdBean> response = AdRepository.createRetrofit(this.model, "https://api.example/").create(AdApi.class).postAdRequest(this.positionId).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }
}

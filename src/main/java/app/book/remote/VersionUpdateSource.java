/*
 * Requests version-update information through the version API with one blocking Retrofit call per
 * subscription. Only a 2xx reply emits, carrying the parsed body. A non-2xx reply yields no item,
 * and an exception is logged without reaching the subscriber as either an item or an error.
 */
package app.book.remote;

import com.pelritec.readbook.bean.VersionUpdateBean;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.VersionApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public final class VersionUpdateSource<T> implements ObservableOnSubscribe<VersionUpdateBean> {

    @Override
    public final void subscribe(@NotNull ObservableEmitter<VersionUpdateBean> observableEmitter) {
        try {
            Response<VersionUpdateBean> result = (VersionNetModel.retrofitOf(api, "https://h5.reader.example/").create(VersionApi.class)).
                    getVersionUpdate().execute();

            if (result != null && result.isSuccessful()) {
                observableEmitter.onNext(result.body());
            }
        } catch (Exception ex1) {
            Logger.logError(ex1);
        }

    }

    private final VersionNetModel api;

    public VersionUpdateSource(VersionNetModel api) {
        this.api = api;
    }

}

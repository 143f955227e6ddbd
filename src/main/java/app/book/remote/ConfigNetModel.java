/*
 * Network model for configuration requests. Each fetch method wraps a new subscriber object in
 * Observable.create, so no request is made until the returned Observable is subscribed to, and
 * every subscription runs the subscriber again. The static bridges give that subscriber this
 * model's Retrofit instance for a chosen base URL.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.PrefBean;
import com.pelritec.readbook.bean.ServerStatus;

import org.jetbrains.annotations.NotNull;

import app.book.remote.service.ConfigNetContract;
import io.reactivex.Observable;
import retrofit2.Retrofit;

public final class ConfigNetModel extends MBaseNetModel implements ConfigNetContract {

    public ConfigNetModel(@NotNull Context context) {
        super(context);
    }

    // Gives the subscriber classes access to the protected Retrofit factory.
    public static final Retrofit retrofitOf(ConfigNetModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    // The same bridge under the name PrefSubscriber and ServerStatusSubscriber call.
    public static final Retrofit access$createRetrofit(ConfigNetModel model, String baseUrl) {
        return retrofitOf(model, baseUrl);
    }

    @NotNull
    public Observable<PrefBean> fetchPrefs() {
        Observable<PrefBean> observable =
                Observable.create(new PrefSubscriber<>(this));
        return observable;
    }

    @NotNull
    public Observable<ServerStatus> fetchServerStatus(int index) {
        Observable<ServerStatus> observable =
                Observable.create(new ServerStatusSubscriber<>(this, index));
        return observable;
    }
}

/*
 * Network model for the app-version check. fetchVersion wraps a new VersionUpdateSource in
 * Observable.create, so the request runs only when the returned Observable is subscribed to.
 * retrofitOf gives that source this model's protected Retrofit factory for its base URL.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.VersionUpdateBean;

import org.jetbrains.annotations.NotNull;

import app.book.remote.service.VersionNetContract;
import io.reactivex.Observable;
import retrofit2.Retrofit;

public final class VersionNetModel extends MBaseNetModel implements VersionNetContract {

    public VersionNetModel(@NotNull Context context) {
        super(context);
    }

    // Gives the subscriber classes access to the protected Retrofit factory.
    public static final Retrofit retrofitOf(VersionNetModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    @NotNull
    public Observable<VersionUpdateBean> fetchVersion() {
        Observable<VersionUpdateBean> observable =
                Observable.create(new VersionUpdateSource<>(this));
        return observable;
    }

}

/*
 * Network model for sending logs. sendLog wraps a LogSender in an Observable, so nothing is sent
 * until something subscribes, and the LogSender gets its Retrofit client back through
 * createRetrofit.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.ServerStatus;

import java.util.Map;

import app.reader.book.remote.service.LogModel;
import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.http.QueryMap;

public final class LogNetModel extends MBaseNetModel implements LogModel {

    public LogNetModel(@NotNull Context context) {
        super(context);
    }

    /**
     * Static bridge used by LogSender to get a Retrofit client for a base URL from this model.
     */
    public static final Retrofit createRetrofit(LogNetModel logNetModel, String baseUrl) {
        return logNetModel.getRetrofit(baseUrl);
    }

    @NotNull
    public Observable<ServerStatus> sendLog(@QueryMap @NotNull Map<String, String> map) {
        Observable<ServerStatus> observable = Observable.create(new LogSender(this, map));
        return observable;
    }
}

/*
 * Exposes ad lists and ad positions as RxJava Observables built with Observable.create. No request
 * runs until something subscribes, and each new subscription runs the fetcher again. The fetcher
 * objects do the work themselves and build their Retrofit clients through the static bridge
 * methods, because createRetrofit is inherited from MBaseNetModel.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.AdBean;
import com.pelritec.readbook.bean.AdPositionBean;

import org.jetbrains.annotations.NotNull;

import app.book.remote.contract.AdContract;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

/**
 * 广告数据仓库
 */
public final class AdRepository extends MBaseNetModel implements AdContract {

    public AdRepository(@NotNull Context context) {
        super(context);
    }

    // Lets the subscriber classes reach the protected Retrofit factory.
    public static final Retrofit access$createRetrofit(AdRepository repository, String baseUrl) {
        return repository.createRetrofit(baseUrl);
    }

    // The same bridge under the name AdFetcher and AdPositionFetcher call.
    public static final Retrofit createRetrofit(AdRepository repository, String baseUrl) {
        return access$createRetrofit(repository, baseUrl);
    }

    @NotNull
    public Observable<AdBean> getAds(@NotNull String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        // The type string passes unchanged to the fetcher; the null check above throws before any
        // Observable is built.
        Observable<AdBean> subscribe = Observable.create(new AdFetcher<>(this, type));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }

    @NotNull
    public Observable<AdPositionBean> getAdPositions() {
        Observable<AdPositionBean> subscribe = Observable.create(new AdPositionFetcher<>(this));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }
}

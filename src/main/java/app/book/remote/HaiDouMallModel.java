/*
 * Network model for the HaiDou mall. One Observable loads the mall data, and another submits an
 * exchange of a given count. Both wrap emitters that call PointsMallApi through the Retrofit
 * returned by getRetrofit, so no request is sent until someone subscribes.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.ExchangeHaiDouBean;
import com.pelritec.readbook.bean.HaiDouMallBean;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.readbook.net.service.IHaiDouMallModel;

public final class HaiDouMallModel extends MBaseNetModel implements IHaiDouMallModel {
    public HaiDouMallModel(@NotNull Context context) {
        super(context);
    }

    // 供发射器访问父类的 Retrofit 创建方法
    public static final Retrofit getRetrofit(HaiDouMallModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    /**
     * 加载海豆商城数据
     */
    @NotNull
    public Observable<HaiDouMallBean> loadHaiDouMall() {
        Observable<HaiDouMallBean> create = Observable.create(new HaiDouMallOnSubscribe<>(this));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }

    @NotNull
    public Observable<ExchangeHaiDouBean> exchangeHaiDou(int haiDouCount) {
        // The count is fixed when the Observable is built, and every subscription repeats the
        // exchange with that count. Subscribe only once per intended exchange.
        Observable<ExchangeHaiDouBean> create = Observable.create(new ExchangeHaiDouOnSubscribe<>(this, haiDouCount));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }
}

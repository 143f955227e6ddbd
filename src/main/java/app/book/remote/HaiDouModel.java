/*
 * Network model that loads HaiDou data for a request map. The map is handed unchanged to
 * HaiDouOnSubscribe, which sends it through PointsApi.getPoints when subscribed.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.HaiDouBean;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.readbook.net.service.IHaiDouModel;

public final class HaiDouModel extends MBaseNetModel implements IHaiDouModel {
    public HaiDouModel(@NotNull Context context) {
        super(context);
    }

    // 供发射器访问父类的 Retrofit 创建方法
    public static final Retrofit getRetrofit(HaiDouModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    /**
     * 加载海豆数据
     */
    @NotNull
    public Observable<HaiDouBean> loadHaiDou( @NotNull Map<String, Integer> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        // The map is stored by reference, so changes made to it before a subscription runs appear
        // in that request.
        Observable<HaiDouBean> create = Observable.create(new HaiDouOnSubscribe<>(this, map));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }
}

/*
 * Network model that turns a slideshow position into an Observable of slide data.
 * SlideDataOnSubscribe performs the request through the Retrofit returned by getRetrofit.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.SlideDataBean;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.readbook.net.service.ISlideModel;

public final class SlideModel extends MBaseNetModel implements ISlideModel {
    public SlideModel(@NotNull Context context) {
        super(context);
    }

    // 供发射器访问父类的 Retrofit 创建方法
    public static final Retrofit getRetrofit(SlideModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    @NotNull
    public Observable<SlideDataBean> loadSlideData(@NotNull String position) {
        Intrinsics.checkParameterIsNotNull(position, "position");
        // The request waits for a subscription and is sent again for each one.
        Observable<SlideDataBean> create = Observable.create(new SlideDataOnSubscribe<>(this, position));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }
}

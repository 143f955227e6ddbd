/*
 * Network model that builds an Observable for one page index. The fetch runs in
 * LastPageOnSubscribe when subscribed, using the Retrofit returned by getRetrofit.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.LastPageBean;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.readbook.net.service.ILastPageModel;

public final class LastPageModel extends MBaseNetModel implements ILastPageModel {

    public LastPageModel(@NotNull Context context) {
        super(context);
    }

    // 供发射器访问父类的 Retrofit 创建方法
    public static final Retrofit getRetrofit(LastPageModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    @NotNull
    public Observable<LastPageBean> loadLastPage(int pageIndex) {
        // pageIndex is fixed for this Observable, so fetching a different page needs another call
        // to loadLastPage.
        Observable<LastPageBean> create = Observable.create(new LastPageOnSubscribe<>(this, pageIndex));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }
}

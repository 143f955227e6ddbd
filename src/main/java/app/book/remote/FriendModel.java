/*
 * Network model that exposes the friend list as an Observable. The request is made by
 * FriendOnSubscribe, which reaches the inherited createRetrofit through the static getRetrofit
 * helper.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.FriendBean;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import app.readbook.net.service.IFriendModel;

public final class FriendModel extends MBaseNetModel implements IFriendModel {
    public FriendModel(@NotNull Context context) {
        super(context);
    }

    // 供发射器访问父类的 Retrofit 创建方法
    public static final Retrofit getRetrofit(FriendModel model, String baseUrl) {
        return model.createRetrofit(baseUrl);
    }

    @NotNull
    public Observable<FriendBean> loadFriends() {
        // Creation is lazy: nothing runs until subscription, and each subscription sends a new
        // request.
        Observable<FriendBean> create = Observable.create(new FriendOnSubscribe<>(this));
        Intrinsics.checkExpressionValueIsNotNull(create, "Observable.create(Observ\u2026\n            }\n        })");
        return create;
    }
}

/*
 * Binds an account by sending the parameter map to LoginApi.bindAccount, then copies the server's
 * code and message into a UserInfoBean. When the code is 1, the info is saved through
 * UserRepository.saveUserInfo, emitted, and then stored in GlobalCache under userInfoKey. Other
 * codes are emitted without being saved. A non-successful status or an exception emits nothing.
 */
package app.book.remote;

import app.config2.GlobalCache;
import app.logging.Logger;
import app.readbook.net.api.LoginApi;

import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.bean.UserInfoServerBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 登录初始化用户信息观察者发射器
 */
public final class UserInfoOnSubscribe<T> implements ObservableOnSubscribe<UserInfoBean> {

    private final UserRepository model;
    private final Map params;


    @Override
    public final void subscribe(@NotNull ObservableEmitter<UserInfoBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            Retrofit retrofit = UserRepository.getRetrofit(model, "https://h5.reader.example/");
            Call<UserInfoServerBean> bindAccount = retrofit.create(LoginApi.class).bindAccount(this.params);
            Response<UserInfoServerBean> response = bindAccount.execute();
            if (response != null && response.isSuccessful()){
                // A null body makes these calls throw, which ends in the catch below with nothing
                // emitted.
                int code = response.body().getCode();
                UserInfoBean userInfo = new UserInfoBean();
                userInfo.setCode(code);
                userInfo.setMsg(response.body().getMsg());
                // saveUserInfo runs before onNext, but the GlobalCache put runs after it. Code
                // that reacts synchronously to the emission will not yet find the cache entry.
                if (response.body().getCode() == 1) {
                    // 保存用户信息
                    UserRepository.saveUserInfo(model, model.getContext(), response.body(), userInfo);
                    emitter.onNext(userInfo);
                    GlobalCache.Companion.getInstance().put("userInfoKey", userInfo);
                } else {
                    emitter.onNext(userInfo);
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    public UserInfoOnSubscribe(UserRepository model, Map params) {
        this.model = model;
        this.params = params;
    }
}

/*
 * Sends login parameters to the login endpoint and maps the reply into a UserInfoBean for an
 * RxJava observer. Every successful HTTP response yields a bean carrying the server code and
 * message. Only code 1 also saves the session cookies and user info through UserRepository and
 * sets the GlobalCache entries userInfoKey and needRefreshSelf.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.bean.UserInfoServerBean;

import java.util.List;
import java.util.Map;

import app.config2.GlobalCache;
import app.readbook.net.api.LoginApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Headers;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class UserInfoFetcher<T> implements ObservableOnSubscribe<UserInfoBean> {

    public final UserRepository model;
    /**
     * Raw Map passed unchanged to LoginApi.login as the login request parameters.
     */
    public final Map params;

    public UserInfoFetcher(UserRepository userRepository, Map map) {
        this.model = userRepository;
        this.params = map;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<UserInfoBean> emitter) {
        try {
            Response response = UserRepository.createRetrofit(this.model, "https://api.example/").create(LoginApi.class).login(this.params).execute();
            if (response != null && response.isSuccessful()) {
                Object body = response.body();
                int code = ((UserInfoServerBean) body).getCode();
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setCode(code);
                Object msgBody = response.body();
                userInfoBean.setMsg(((UserInfoServerBean) msgBody).getMsg());
                Object statusBody = response.body();
                if (((UserInfoServerBean) statusBody).getCode() == 1) {
                    Headers headers = response.headers();
                    UserRepository userRepository = this.model;
                    // Every Set-Cookie header value is collected, since one response can carry
                    // several.
                    List values = headers.values("Set-Cookie");
                    UserRepository.saveCookiesDelegate(userRepository, values);
                    UserRepository repository = this.model;
                    Context context = this.model.getContext();
                    Object serverBody = response.body();
                    // saveUserInfoDelegate receives both the server body and the bean being built,
                    // and the bean is emitted only after this call returns.
                    UserRepository.saveUserInfoDelegate(repository, context, (UserInfoServerBean) serverBody, userInfoBean);
                    emitter.onNext(userInfoBean);
                    GlobalCache.Companion.getInstance().put("userInfoKey", userInfoBean);
                    GlobalCache.Companion.getInstance().put("needRefreshSelf", Boolean.valueOf(true));
                    return;
                }
                // For any code other than 1, the observer still receives a bean with only code and
                // message, so callers must check the code to tell success from failure.
                emitter.onNext(userInfoBean);
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }
}

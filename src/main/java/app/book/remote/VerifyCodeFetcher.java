/*
 * Requests a verification code for the given value from the login endpoint and emits the reply to
 * an RxJava observer. When that reply has code 1, the Set-Cookie values from the response are
 * saved through UserRepository.
 */
package app.book.remote;

import com.pelritec.readbook.bean.YanZhengMaBean;

import java.util.List;

import app.readbook.net.api.LoginApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.Headers;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class VerifyCodeFetcher<T> implements ObservableOnSubscribe<YanZhengMaBean> {
    public final UserRepository model;
    public final String code;

    public VerifyCodeFetcher(UserRepository userRepository, String code) {
        this.model = userRepository;
        this.code = code;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<YanZhengMaBean> emitter) {
        try {
            Response<YanZhengMaBean> response = UserRepository.createRetrofit(this.model, "https://api.example/").create(LoginApi.class).getVerificationCode(this.code).execute();
            // A failed or missing response still emits a bean with code 0, and an exception is
            // passed on as an error, so the caller always gets an answer.
            if (response == null || !response.isSuccessful()) {
                YanZhengMaBean failedBean = new YanZhengMaBean();
                failedBean.setCode(0);
                emitter.onNext(failedBean);
                return;
            }
            YanZhengMaBean yanZhengMaBean = response.body();
            // The reply is emitted before cookies are saved, so an observer acting on it at once
            // may run before the cookies are stored.
            emitter.onNext(yanZhengMaBean);
            if (yanZhengMaBean.getCode() == 1) {
                Headers headers = response.headers();
                List<String> cookies = headers.values("Set-Cookie");
                // Only code 1 reaches saveCookiesDelegate; other codes leave cookie handling
                // untouched.
                UserRepository.saveCookiesDelegate(this.model, cookies);
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}

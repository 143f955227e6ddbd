/*
 * Runs a blocking HTTP GET for the token on the io scheduler, parses the JSON reply with Gson into
 * a TokenBean and delivers it on the main thread. Each call builds its own client and request, and
 * nothing is cached between calls.
 */
package app.weixin.net;

import android.content.Context;
import android.text.TextUtils;

import com.game.thirdsdk.weixin.bean.TokenBean;
import com.google.gson.Gson;

import app.logging.Logger;
import app.pay.wechat.WxApi;
import app.weixin.callback.TokenCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Exchanges a WeChat sign-in code for the access token (the URL comes from TokenUrlBuilder) and
 * hands the token to the sign-in listener WxApi holds. A reply carrying errcode, or a failed
 * request, only reaches the log.
 */
public final class TokenFetcher {
    /**
     * The request needs nothing from the context; callers pass their application context.
     */
    public TokenFetcher(Context context) {
    }

    public final void requestToken(final String url) {
        Observable.fromCallable(() -> fetch(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenBean -> {
                    // A reply can pass fetch's status check and still carry errcode; such a bean
                    // stops here and never reaches the listener.
                    if (!TextUtils.isEmpty(tokenBean.getErrcode())) {
                        Logger.logDebug("wx token error " + tokenBean.getErrcode() + " " + tokenBean.getErrmsg());
                        return;
                    }
                    // The listener is read at delivery, not at request time; when none is set, the
                    // token is dropped.
                    TokenCallback listener = WxApi.Companion.getLoginListener();
                    if (listener != null) {
                        listener.onToken(tokenBean);
                    }
                }, Logger::logError);
    }

    private TokenBean fetch(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response both on the return and on the throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body becomes an exception, which the error handler
            // passed to subscribe logs.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("wx token request failed: " + response.code());
            }
            return new Gson().fromJson(response.body().string(), TokenBean.class);
        }
    }
}

/*
 * Abstract base presenter for QQ and WeChat sign-in on RewardView screens. For WeChat, showContent
 * registers wxAuthListener and sends an auth request; WxAuthListener forwards the token through
 * dispatchWxLogin to submitWxLogin, which posts refresh_token, openid and from=wx. For QQ,
 * qqAuthListener passes the authorization string to requestQqLogin; the QQLoginSubscriber result
 * then goes through dispatchQqLogin to submitQqLogin, which posts qq_access_token, openid and
 * from=qq. Every request runs on the io scheduler, delivers on the main thread and is kept in
 * disposables.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import base.mvp.impl.BasePresenter;
import app.book.remote.UserRepository;
import app.mvp.view.RewardView;
import app.logging.Logger;
import app.pay.wechat.WxApi;
import com.game.thirdsdk.weixin.bean.TokenBean;
import com.pelritec.readbook.bean.QQLoginBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class LoginPresenter2<T extends RewardView> extends BasePresenter<T> {
    /**
     * Holds every login subscription started here so they can be disposed together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Both listeners are built with this in field initializers, so each holds the presenter from
     * construction on.
     */
    public LoginAuthListener qqAuthListener = new LoginAuthListener(this);
    public WxAuthListener wxAuthListener = new WxAuthListener(this);

    /**
     * Static bridges the listener and subscriber classes use to reach this presenter's members.
     */
    public static final void dispatchQqLogin(LoginPresenter2 loginPresenter2, QQLoginBean qQLoginBean) {
        loginPresenter2.submitQqLogin(qQLoginBean);
    }

    public static final LoginAuthListener getQqAuthListener(LoginPresenter2 loginPresenter2) {
        return loginPresenter2.qqAuthListener;
    }

    /**
     * Starts WeChat authorization. The listener is set before sendAuthRequest so the resulting
     * token reaches WxAuthListener, and errors are logged.
     */
    public final void showContent() {
        try {
            WxApi.Companion companion = WxApi.Companion;
            T view = this.view;
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "mView");
            Context context = ((RewardView) view).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "mView.mContext");
            WxApi wxApi = companion.getInstance(context);
            wxApi.setLoginListener(this.wxAuthListener);
            wxApi.sendAuthRequest();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Fetches QQ login data and passes it, together with the activity, to QqLoginConsumer2. Any
     * exception while subscribing is swallowed without logging.
     */
    public final void startShare(@NotNull Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        try {
            T view = this.view;
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "mView");
            Context context = ((RewardView) view).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "mView.mContext");
            Disposable subscribe = new UserRepository(context).getQqLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QqLoginConsumer2(this, activity));
            this.disposables.add(subscribe);
        } catch (Exception e) {
        }
    }

    /**
     * Second QQ step: turns the token and openid returned by loginWithQq into a parameter map and
     * submits it, and the reply goes to UserCheckConsumer. A null token or openid fails its
     * not-null check, so the request is silently dropped.
     */
    public final void submitQqLogin(QQLoginBean qQLoginBean) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            String access_token = qQLoginBean.getAccess_token();
            Intrinsics.checkExpressionValueIsNotNull((Object) access_token, "qqLoginBean.access_token");
            hashMap.put("qq_access_token", access_token);
            String openid = qQLoginBean.getOpenid();
            Intrinsics.checkExpressionValueIsNotNull((Object) openid, "qqLoginBean.openid");
            hashMap.put("openid", openid);
            hashMap.put("from", "qq");
            T view = this.view;
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "mView");
            Context context = ((RewardView) view).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "mView.mContext");
            Disposable subscribe = new UserRepository(context).loginWithParams(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UserCheckConsumer<>(this));
            this.disposables.add(subscribe);
        } catch (Exception e) {
        }
    }

    /**
     * First QQ step, called from LoginAuthListener with the authorization string. An empty string
     * returns without making a request.
     */
    public final void requestQqLogin(@NotNull String info) {
        Intrinsics.checkParameterIsNotNull(info, "info");
        try {
            if (TextUtils.isEmpty(info)) {
                return;
            }
            T view = this.view;
            Intrinsics.checkExpressionValueIsNotNull((Object) view, "mView");
            Context context = ((RewardView) view).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull((Object) context, "mView.mContext");
            Disposable subscribe = new UserRepository(context).loginWithQq(info).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QQLoginSubscriber<>(this));
            this.disposables.add(subscribe);
        } catch (Exception e) {
        }
    }

    public static final void dispatchWxLogin(LoginPresenter2 loginPresenter2, TokenBean tokenBean) {
        loginPresenter2.submitWxLogin(tokenBean);
    }

    /**
     * Static accessor so the helper classes can reach the view typed as RewardView.
     */
    public static final RewardView getView(LoginPresenter2 loginPresenter2) {
        return (RewardView) loginPresenter2.view;
    }

    /**
     * Posts the WeChat refresh token and openid, and the reply goes to UserStatusConsumer. A null
     * openid throws inside the try, so nothing is sent and no error is reported.
     */
    public final void submitWxLogin(TokenBean tokenBean) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("refresh_token", tokenBean.getRefresh_token());
            String openid = tokenBean.getOpenid();
            if (openid != null) {
                hashMap.put("openid", openid);
                hashMap.put("from", "wx");
                T view = this.view;
                Intrinsics.checkExpressionValueIsNotNull((Object) view, "mView");
                Context context = ((RewardView) view).getAppContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "mView.mContext");
                Disposable subscribe = new UserRepository(context).loginWithParams(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UserStatusConsumer<>(this));
                this.disposables.add(subscribe);
            } else {
                Intrinsics.throwNpe();
            }
        } catch (Exception e) {
        }
    }
}

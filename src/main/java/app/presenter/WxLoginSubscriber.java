/*
 * Handles the server reply to a WeChat login for a LoginPresenter3, keeping the token whose openid
 * was sent. It follows PhoneLoginSubscriber but reports the result with 2 instead of 1, shows the
 * unbind dialog on success and shows the server message on failure.
 */
package app.presenter;

import android.content.Context;

import base.mvp.BaseView;
import app.mvp.view.BindView;
import app.analytics.umeng.UmengAnalytics;
import com.game.thirdsdk.weixin.bean.TokenBean;
import com.pelritec.readbook.bean.UserInfoBean;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class WxLoginSubscriber<T> implements Consumer<UserInfoBean> {
    public final LoginPresenter3 presenter;
    public final TokenBean $tokenBean;

    @Override
    public final void accept(UserInfoBean bean) {
        Intrinsics.checkExpressionValueIsNotNull(bean, "it");
        // On code 1 the view, the loading state and both status checks are updated before the
        // Umeng sign-in is recorded under "wx" with the openid.
        if (bean.getCode() == 1) {
            LoginPresenter3.getView(this.presenter).showUnbindDialog();
            this.presenter.hideLoading();
            LoginPresenter3.checkQqServerStatus(this.presenter);
            LoginPresenter3.checkServerStatus(this.presenter);
            LoginPresenter3.onLoginResult(this.presenter, 2, true);
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            BaseView view = LoginPresenter3.getView(this.presenter);
            Intrinsics.checkExpressionValueIsNotNull(view, "mView");
            Context context = view.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            UmengAnalytics umengAnalytics = companion.getInstance(context);
            String openid = this.$tokenBean.getOpenid();
            // A null openid throws a NullPointerException out of accept, but only after the login
            // has already been reported as successful.
            if (openid != null) {
                umengAnalytics.onProfileSignIn("wx", openid);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            // Failure passes the server message to showBindError and reports 2 with false; a null
            // message fails its not-null check before either happens.
            BindView bindView = LoginPresenter3.getView(this.presenter);
            String msg = bean.getMsg();
            Intrinsics.checkExpressionValueIsNotNull(msg, "it.msg");
            bindView.showBindError(msg);
            LoginPresenter3.onLoginResult(this.presenter, 2, false);
        }
    }

    public WxLoginSubscriber(LoginPresenter3 loginPresenter3, TokenBean tokenBean) {
        this.presenter = loginPresenter3;
        this.$tokenBean = tokenBean;
    }
}

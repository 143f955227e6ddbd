/*
 * Finishes a QQ login for LoginPresenter3 once the server returns user info. Code 1 closes the
 * bind dialog and the loading state, runs both server status checks and reports login type 3 as
 * successful. It then records a profile sign-in with the openid from the QQLoginBean. Any other
 * code calls onUnbindSuccess and reports type 3 as failed.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.QQLoginBean;
import com.pelritec.readbook.bean.UserInfoBean;

import app.analytics.umeng.UmengAnalytics;
import base.mvp.BaseView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class QqLoginConsumer<T> implements Consumer<UserInfoBean> {
    public final LoginPresenter3 owner;
    /**
     * Login data captured at construction. Only its openid is read, and only after a successful
     * reply.
     */
    public final QQLoginBean qqLogin;

    @Override
    public final void accept(UserInfoBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it.getCode() == 1) {
            LoginPresenter3.getView(owner).hideBindDialog();
            owner.hideLoading();
            LoginPresenter3.checkQqServerStatus(owner);
            LoginPresenter3.checkServerStatus(owner);
            LoginPresenter3.onLoginResult(owner, 3, true);
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            BaseView baseView = LoginPresenter3.getView(owner);
            Intrinsics.checkExpressionValueIsNotNull(baseView, "mView");
            Context context = baseView.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            UmengAnalytics tracker = companion.getInstance(context);
            String openid = this.qqLogin.getOpenid();
            // The sign-in is recorded only with a non-null openid. A null one ends in a thrown
            // NullPointerException, after the dialog, loading and status steps have already run.
            if (openid != null) {
                tracker.onProfileSignIn("qq", openid);
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            LoginPresenter3.getView(owner).onUnbindSuccess();
            LoginPresenter3.onLoginResult(owner, 3, false);
        }
    }

    public QqLoginConsumer(LoginPresenter3 outer, QQLoginBean qqLogin) {
        this.owner = outer;
        this.qqLogin = qqLogin;
    }
}

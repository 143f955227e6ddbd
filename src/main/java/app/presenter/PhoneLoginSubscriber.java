/*
 * Handles the server reply to a phone-number login for a LoginPresenter3, keeping the phone number
 * that was used in the request.
 */
package app.presenter;

import android.content.Context;

import base.mvp.BaseView;
import app.analytics.umeng.UmengAnalytics;
import com.pelritec.readbook.bean.UserInfoBean;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneLoginSubscriber<T> implements Consumer<UserInfoBean> {
    public final LoginPresenter3 presenter;
    public final String $phone;

    @Override
    public final void accept(UserInfoBean bean) {
        Intrinsics.checkExpressionValueIsNotNull(bean, "it");
        // On code 1 the bind dialog is hidden, loading ends and both server-status checks run. The
        // result is then reported with 1 (the WeChat subscriber uses 2) and true, and the sign-in
        // is sent to Umeng analytics under "phone" with the number.
        if (bean.getCode() == 1) {
            LoginPresenter3.getView(this.presenter).hideBindDialog();
            this.presenter.hideLoading();
            LoginPresenter3.checkQqServerStatus(this.presenter);
            LoginPresenter3.checkServerStatus(this.presenter);
            LoginPresenter3.onLoginResult(this.presenter, 1, true);
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            BaseView view = LoginPresenter3.getView(this.presenter);
            Intrinsics.checkExpressionValueIsNotNull(view, "mView");
            Context context = view.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).onProfileSignIn("phone", this.$phone);
        } else {
            // Any other code tells the view onUnbindSuccess and reports 1 with false.
            LoginPresenter3.getView(this.presenter).onUnbindSuccess();
            LoginPresenter3.onLoginResult(this.presenter, 1, false);
        }
    }

    public PhoneLoginSubscriber(LoginPresenter3 loginPresenter3, String phone) {
        this.presenter = loginPresenter3;
        this.$phone = phone;
    }
}

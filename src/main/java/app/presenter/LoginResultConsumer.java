/*
 * Handles a login reply: code 1 reports success to the view, any other code shows the server's
 * message, and any exception thrown along the way is only logged.
 */
package app.presenter;

import app.logging.Logger;
import app.mvp.view.CommonView;

import com.pelritec.readbook.bean.UserInfoBean;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * 登录结果
 */
 final
public class LoginResultConsumer<T> implements Consumer<UserInfoBean> {
    /**
     * Presenter whose view receives the login result.
     */
    public final  LoginPresenter presenter;

    public LoginResultConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
      public final void accept(UserInfoBean it) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.getCode() == 1) {
                LoginPresenter.getView(presenter).successInfo();
            } else {
                CommonView view = LoginPresenter.getView(presenter);
                String msg = it.getMsg();
                // A null message throws here, so the view shows nothing and the error goes only to
                // the log.
                Intrinsics.checkExpressionValueIsNotNull(msg, "it.msg");
                view.showMessage(msg);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }

    }
}

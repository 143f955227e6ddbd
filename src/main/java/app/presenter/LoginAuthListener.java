/*
 * Receives QQ authorization results for a LoginPresenter2. A non-null success string is passed to
 * requestQqLogin, a cancel is reported to the view, and errors are ignored. A null success string,
 * or any exception during these calls, ends the callback silently.
 */
package app.presenter;

import app.qq.QqCallback;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;

public final class LoginAuthListener implements QqCallback {
    @Override // app.qq.QqCallback
    public void onSuccess(@Nullable String info) {
        try {
            LoginPresenter2 presenter = this.loginPresenter;
            if (info != null) {
                presenter.requestQqLogin(info);
                return;
            }
            Intrinsics.throwNpe();
        } catch (Exception e) {
            return;
        }
        throw null;
    }

    @Override // app.qq.QqCallback
    public void onCancel() {
        try {
            LoginPresenter2.getView(this.loginPresenter).onQqLoginCancelled();
        } catch (Exception e) {
        }
    }

    @Override // app.qq.QqCallback
    public void onError(@Nullable String error) {
    }

    public LoginAuthListener(LoginPresenter2 loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    public final LoginPresenter2 loginPresenter;
}

/*
 * Receives QQ authorization results for a LoginPresenter3. A non-null success string goes to
 * requestQqLogin, after which the view is told onBindSuccess; a cancel shows the bind dialog
 * again; errors are ignored. A null string or an exception on the success path ends the callback
 * silently, while exceptions in onCancel are not caught.
 */
package app.presenter;

import app.qq.QqCallback;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;

public final class PlatformLoginListener implements QqCallback {
    @Override // app.qq.QqCallback
    public void onSuccess(@Nullable String info) {
        try {
            LoginPresenter3 presenter = this.presenter;
            if (info != null) {
                presenter.requestQqLogin(info);
                LoginPresenter3.getView(this.presenter).onBindSuccess();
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
        LoginPresenter3.getView(this.presenter).showBindDialog();
    }

    @Override // app.qq.QqCallback
    public void onError(@Nullable String error) {
    }

    public PlatformLoginListener(LoginPresenter3 loginPresenter3) {
        this.presenter = loginPresenter3;
    }

    public final LoginPresenter3 presenter;
}

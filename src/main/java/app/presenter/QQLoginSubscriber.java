/*
 * Passes the QQ login data returned by loginWithQq to LoginPresenter2.dispatchQqLogin, which
 * submits it as the second QQ login step. A null item fails the not-null check and throws.
 */
package app.presenter;

import com.pelritec.readbook.bean.QQLoginBean;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class QQLoginSubscriber<T> implements Consumer<QQLoginBean> {
    public final LoginPresenter2 presenter;

    @Override
    public final void accept(QQLoginBean bean) {
        LoginPresenter2 loginPresenter2 = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(bean, "it");
        LoginPresenter2.dispatchQqLogin(loginPresenter2, bean);
    }

    public QQLoginSubscriber(LoginPresenter2 loginPresenter2) {
        this.presenter = loginPresenter2;
    }
}

/*
 * Hands each QQ login response straight to the login presenter's QQ login handler, without
 * inspecting it.
 */
package app.presenter;

import com.pelritec.readbook.bean.QQLoginBean;

import io.reactivex.functions.Consumer;

public final class QQLoginConsumer<T> implements Consumer<QQLoginBean> {
    public final LoginPresenter3 presenter;

    @Override
    public final void accept(QQLoginBean it) {
        LoginPresenter3.onQqLogin(presenter, it);
    }

    public QQLoginConsumer(LoginPresenter3 presenter) {
        this.presenter = presenter;
    }
}

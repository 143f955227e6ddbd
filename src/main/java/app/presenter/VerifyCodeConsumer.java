/*
 * Handles the reply to a verification code request: a null reply or any code other than 1 shows
 * the view's empty state, and code 1 calls finishView on the login view.
 */
package app.presenter;

import com.pelritec.readbook.bean.YanZhengMaBean;

import io.reactivex.functions.Consumer;

public final class VerifyCodeConsumer<T> implements Consumer<YanZhengMaBean> {
    final
    public LoginPresenter presenter;

    public VerifyCodeConsumer(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public final void accept(YanZhengMaBean it) {
        if (it == null || it.getCode() != 1) {
            LoginPresenter.getView(presenter).showEmpty();
        } else {
            LoginPresenter.getView(presenter).finishView();
        }
    }
}

/*
 * Reports a QQ bind check to LoginPresenter2's view. Code 0 calls onQqBindSuccess, and every other
 * code, including 1, calls onQqBindFail.
 */
package app.presenter;

import com.pelritec.readbook.bean.UserInfoBean;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class UserCheckConsumer<T> implements Consumer<UserInfoBean> {
    public final LoginPresenter2 owner;

    @Override
    public final void accept(UserInfoBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it.getCode() == 0) {
            LoginPresenter2.getView(owner).onQqBindSuccess();
        } else {
            LoginPresenter2.getView(owner).onQqBindFail();
        }
    }

    public UserCheckConsumer(LoginPresenter2 outer) {
        this.owner = outer;
    }
}

/*
 * Reports a WeChat bind check to LoginPresenter2's view. Code 0 calls onWeChatBindSuccess, and
 * every other code calls onWeChatBindFail. The null check on the reply runs first, so a null reply
 * throws before either call.
 */
package app.presenter;

import com.pelritec.readbook.bean.UserInfoBean;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class UserStatusConsumer<T> implements Consumer<UserInfoBean> {
    public final LoginPresenter2 owner;

    @Override
    public final void accept(UserInfoBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it.getCode() == 0) {
            LoginPresenter2.getView(owner).onWeChatBindSuccess();
        } else {
            LoginPresenter2.getView(owner).onWeChatBindFail();
        }
    }

    public UserStatusConsumer(LoginPresenter2 outer) {
        this.owner = outer;
    }
}

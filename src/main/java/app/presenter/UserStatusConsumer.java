package app.presenter;

import com.pelritec.readbook.bean.UserInfoBean;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class UserStatusConsumer<T> implements Consumer<UserInfoBean> {
    public final BaseUserPresenter owner;

    @Override
    public final void accept(UserInfoBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // Code 0 means logged in; every other code shows the logged-out state.
        if (it.getCode() == 0) {
            BaseUserPresenter.getView(owner).showLoggedIn();
        } else {
            BaseUserPresenter.getView(owner).showLoggedOut();
        }
    }

    public UserStatusConsumer(BaseUserPresenter outer) {
        this.owner = outer;
    }
}

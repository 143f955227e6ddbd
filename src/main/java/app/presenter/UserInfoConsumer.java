/*
 * Shows user info on UserInfoPresenter's view only when getIsExiteLogin is false and getYaoQingID
 * is non-empty. Otherwise the reply is dropped without any view call.
 */
package app.presenter;

import android.text.TextUtils;

import com.pelritec.readbook.bean.UserInfoBean;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoConsumer<T> implements Consumer<UserInfoBean> {
    public final UserInfoPresenter owner;

    @Override
    public final void accept(UserInfoBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (!it.getIsExiteLogin() && !TextUtils.isEmpty(it.getYaoQingID())) {
            UserInfoPresenter.getView(owner).showUserInfo(it);
        }
    }

    public UserInfoConsumer(UserInfoPresenter outer) {
        this.owner = outer;
    }
}

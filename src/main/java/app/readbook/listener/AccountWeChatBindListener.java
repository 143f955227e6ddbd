/*
 * On click, calls the presenter's showContent and then showNotice with
 * "accountsecurity_wechat_click". It skips both only when the loaded user info reports a bound
 * WeChat account. With no user info loaded, it still proceeds.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.view.activity.AccountSafeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AccountWeChatBindListener implements View.OnClickListener {
    public final AccountSafeActivity activity;

    public AccountWeChatBindListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The user info is read twice. A null second read makes the Kotlin intrinsic throw a
        // NullPointerException, which is not caught here.
        if (AccountSafeActivity.getUserInfo(activity) != null) {
            UserInfoBean userInfo = AccountSafeActivity.getUserInfo(activity);
            if (userInfo == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (userInfo.getBindWeChat()) {
                return;
            }
        }
        AccountSafeActivity.getPresenter(activity).showContent();
        AccountSafeActivity.getPresenter(activity).showNotice("accountsecurity_wechat_click");
    }
}

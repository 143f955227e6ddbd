/*
 * On click, starts PhoneActivity for a result with request code 9, then passes
 * "accountsecurity_phone_click" to the presenter's showNotice. The click does nothing only when
 * the loaded user info reports a bound phone. With no user info loaded yet, the click still
 * proceeds.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.view.activity.AccountSafeActivity;
import com.pelritec.readbook.view.activity.PhoneActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AccountPhoneBindListener implements View.OnClickListener {
    public final AccountSafeActivity activity;

    public AccountPhoneBindListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The user info is read a second time. If that read returns null, the Kotlin intrinsic
        // throws an uncaught NullPointerException.
        if (AccountSafeActivity.getUserInfo(activity) != null) {
            UserInfoBean userInfo = AccountSafeActivity.getUserInfo(activity);
            if (userInfo == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (userInfo.getBindPhone()) {
                return;
            }
        }
        Intent intent = new Intent(activity.getContext(), PhoneActivity.class);
        activity.startActivityForResult(intent, 9);
        AccountSafeActivity.getPresenter(activity).showNotice("accountsecurity_phone_click");
    }
}

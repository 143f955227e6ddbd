/*
 * Handles a tap on the account-security QQ row: when the user info shows QQ already bound the tap
 * is ignored, otherwise the presenter starts sharing with this activity and records the click key.
 */
package app.readbook.listener;

import android.app.Activity;
import android.view.View;

import com.pelritec.readbook.bean.UserInfoBean;
import com.pelritec.readbook.view.activity.AccountSafeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSafeQqClickListener implements View.OnClickListener {

  public final AccountSafeActivity activity;

  @Override public final void onClick(View view) {
    // Missing user info counts as not bound, so the tap falls through to startShare; only a bindqq
    // value of true stops it here.
    if (AccountSafeActivity.getUserInfo(activity) != null) {
      UserInfoBean temp = AccountSafeActivity.getUserInfo(activity);
      if (temp == null) Intrinsics.throwNpe();
      if (temp.getBindqq()) return;
    }
    AccountSafeActivity.getPresenter(activity).startShare((Activity) activity);
    AccountSafeActivity.getPresenter(activity).showNotice("accountsecurity_QQ_click");
  }

  public AccountSafeQqClickListener(AccountSafeActivity activity) {
    this.activity = activity;
  }
}

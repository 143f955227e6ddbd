/*
 * Opens AccountSafeActivity from settings, then passes the tag "setup_accountsecurity_click" and
 * the activity's current login state from isLogin to the presenter's updateFavorite.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.AccountSafeActivity;
import com.pelritec.readbook.view.activity.SetActivity;

public final class SettingsAccountSafeClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SettingsAccountSafeClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getAppContext(), AccountSafeActivity.class);
        activity.startActivity(intent);
        // The login state is read at tap time, after the new screen has been started.
        SetActivity.getPresenter(activity).updateFavorite("setup_accountsecurity_click", SetActivity.isLogin(activity));
    }
}

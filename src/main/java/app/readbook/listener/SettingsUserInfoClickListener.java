/*
 * Opens BaseInfoActivity from settings, then passes the tag "setup_information_click" and the
 * current login state from isLogin to the presenter's updateFavorite, in the same way as the
 * account safety tap.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.BaseInfoActivity;
import com.pelritec.readbook.view.activity.SetActivity;

public final class SettingsUserInfoClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SettingsUserInfoClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getAppContext(), BaseInfoActivity.class);
        activity.startActivity(intent);
        SetActivity.getPresenter(activity).updateFavorite("setup_information_click", SetActivity.isLogin(activity));
    }
}

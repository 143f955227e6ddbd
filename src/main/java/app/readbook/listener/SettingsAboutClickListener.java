/*
 * Opens AboutActivity from the settings screen, then reports the tap through the presenter's
 * showCover with the tag "setup_policy_click"; the activity is started before the presenter call.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.AboutActivity;
import com.pelritec.readbook.view.activity.SetActivity;

public final class SettingsAboutClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SettingsAboutClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getAppContext(), AboutActivity.class);
        activity.startActivity(intent);
        SetActivity.getPresenter(activity).showCover("setup_policy_click");
    }
}

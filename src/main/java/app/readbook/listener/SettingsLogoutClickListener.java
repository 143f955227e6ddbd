/*
 * Handles the settings logout tap by calling the presenter's toggleFavorite and then reporting the
 * tap through showCover with the tag "setup_logout_click".
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SetActivity;

public final class SettingsLogoutClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SettingsLogoutClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SetActivity.getPresenter(activity).toggleFavorite();
        SetActivity.getPresenter(activity).showCover("setup_logout_click");
    }
}

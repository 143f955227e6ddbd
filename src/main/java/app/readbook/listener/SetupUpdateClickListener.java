/*
 * On click, calls SetActivity's presenter twice in a fixed order: showDetail first, then showCover
 * with the "setup_update_click" key.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SetActivity;

public final class SetupUpdateClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetupUpdateClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SetActivity.getPresenter(activity).showDetail();
        SetActivity.getPresenter(activity).showCover("setup_update_click");
    }
}

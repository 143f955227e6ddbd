/*
 * On click, sets the fragment's video-watched flag, asks the presenter to update user info with
 * the adVideo key and true, and hides the sign-in success layout.
 */
package app.talvetix.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.R;

public final class AdVideoClickListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public AdVideoClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The flag is set before the presenter call.
        TaskFragment.setVideoWatched(fragment, true);
        //去看广告视频
        TaskFragment.getPresenter(fragment).updateUserInfo("adVideo", true);
        //隐藏签到成功view
        ((LinearLayout) TaskFragment.getRootView(fragment).findViewById(R.id.ll_sigin_success)).setVisibility(View.GONE);
    }
}

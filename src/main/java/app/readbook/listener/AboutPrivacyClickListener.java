/*
 * On click, asks the AboutActivity to open the "/p_privacy.html" page, then passes the
 * "policy_privacy_click" key to the presenter's showHint, in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.AboutActivity;

public final class AboutPrivacyClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutPrivacyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AboutActivity.callOpenWebPage(activity, "/p_privacy.html");
        AboutActivity.getPresenter(activity).showHint("policy_privacy_click");
    }
}

/*
 * On click, asks the AboutActivity to open the "/p_service.html" page, then passes the
 * "policy_agreement_click" key to the presenter's showHint, in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.AboutActivity;

public final class AboutPolicyClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutPolicyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AboutActivity.callOpenWebPage(activity, "/p_service.html");
        AboutActivity.getPresenter(activity).showHint("policy_agreement_click");
    }
}

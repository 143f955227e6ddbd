/*
 * Opens the privacy page by passing the relative path "/p_privacy.html" to the activity's web-page
 * helper, then calls setExportQuality(6) on the login presenter.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LoginActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PrivacyPolicyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.invokeOpenWebPage(activity, "/p_privacy.html");
        LoginActivity.getPresenter(activity).setExportQuality(6);
    }
}

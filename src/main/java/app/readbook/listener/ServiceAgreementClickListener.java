/*
 * Opens the service terms page by passing the relative path "/p_service.html" to the activity's
 * web-page helper, then calls setExportQuality(5) on the login presenter.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LoginActivity;

public final class ServiceAgreementClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ServiceAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.invokeOpenWebPage(activity, "/p_service.html");
        LoginActivity.getPresenter(activity).setExportQuality(5);
    }
}

/*
 * Picks a login flow from the activity's flags. When hasWechatEnabled is true it calls
 * invokeStartQqLogin; otherwise, when hasQqEnabled is true, it calls invokeStartWechatLogin. With
 * neither flag set, the tap does nothing.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LoginActivity;

public final class LoginSubmitClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (LoginActivity.hasWechatEnabled(activity)) {
            LoginActivity.invokeStartQqLogin(activity);
        } else if (LoginActivity.hasQqEnabled(activity)) {
            LoginActivity.invokeStartWechatLogin(activity);
        }
    }
}

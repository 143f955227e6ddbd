/*
 * Starts the login flow named invokeStartWechatLogin on the login activity whenever the attached
 * view is tapped; no other state is read or changed.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LoginActivity;

public final class LoginMethodClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginMethodClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.invokeStartWechatLogin(activity);
    }
}

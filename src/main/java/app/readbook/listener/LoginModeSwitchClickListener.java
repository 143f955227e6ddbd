/*
 * Starts the login flow named invokeStartQqLogin on the login activity whenever the attached view
 * is tapped, reading no other state.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LoginActivity;

public final class LoginModeSwitchClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginModeSwitchClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.invokeStartQqLogin(activity);
    }
}

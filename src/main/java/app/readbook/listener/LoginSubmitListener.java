/*
 * Click handler that only calls LoginActivity's invokeShowExitDialog for the activity given at
 * construction; the clicked view is ignored.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.LoginActivity;

public final class LoginSubmitListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        LoginActivity.invokeShowExitDialog(activity);
    }
}

/*
 * CancelListener for LoginActivity: cancelling finishes the activity, while confirming does
 * nothing, so the screen stays open after a confirm.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.LoginActivity;

import app.reader.callback.CancelListener;

public final class LoginFinishCallback implements CancelListener {
    public final LoginActivity activity;

    public LoginFinishCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
    }
}

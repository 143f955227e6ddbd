/*
 * Sends the text of the phone number field and the code field on the login screen to the
 * presenter's exportToFile call, shows the progress layout, and then calls setExportQuality(2) on
 * the same presenter.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.res.ResId;

import com.pelritec.readbook.view.activity.LoginActivity;

public final class PhoneLoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PhoneLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored unless the activity's isQqFlagSet check passes, so no input is read or
        // sent before then.
        if (!LoginActivity.isQqFlagSet(activity)) {
            return;
        }
        EditText phoneInput = (EditText) activity.findCachedView(ResId.et_phone_number);
        String phoneNum = phoneInput.getText().toString();
        EditText codeInput = (EditText) activity.findCachedView(ResId.et_login_yanzhengma);
        String code = codeInput.getText().toString();
        LoginActivity.getPresenter(activity).exportToFile(phoneNum, code);
        LinearLayout progress = (LinearLayout) activity.findCachedView(ResId.ll_progress);
        progress.setVisibility(View.VISIBLE);
        LoginActivity.getPresenter(activity).setExportQuality(2);
    }
}

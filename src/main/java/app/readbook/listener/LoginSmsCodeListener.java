/*
 * Click handler on LoginActivity that acts only when no request is in flight. It reads the phone
 * number field and, when that is non-empty, marks the activity as requesting, hands the number to
 * the presenter's showExportPath, then calls setExportQuality with 1.
 */
package app.readbook.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelritec.readbook.view.activity.LoginActivity;

import app.reader.view.ExportView;
import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class LoginSmsCodeListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginSmsCodeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (LoginActivity.isRequestingSet(activity)) {
            return;
        }
        EditText phoneInput = (EditText) activity.findCachedView(ResId.et_phone_number);
        Intrinsics.checkExpressionValueIsNotNull(phoneInput, "et_phone_number");
        if (phoneInput.getText() != null) {
            phoneInput = (EditText) activity.findCachedView(ResId.et_phone_number);
            Intrinsics.checkExpressionValueIsNotNull(phoneInput, "et_phone_number");
            if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                // The requesting flag is set before the presenter call, so a second tap while the
                // request is pending hits the guard above and returns; nothing here clears the
                // flag again.
                LoginActivity.setRequesting(activity, true);
                ExportView presenter = LoginActivity.getPresenter(activity);
                EditText numberInput = (EditText) activity.findCachedView(ResId.et_phone_number);
                Intrinsics.checkExpressionValueIsNotNull(numberInput, "et_phone_number");
                String phoneNumber = numberInput.getText().toString();
                presenter.showExportPath(phoneNumber);
                LoginActivity.getPresenter(activity).setExportQuality(1);
            }
        }
    }
}

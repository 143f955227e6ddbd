/*
 * Updates the login button after each edit of the watched field by combining two checks. The
 * et_phone_number field must hold exactly 11 characters, and the watched text must be longer than
 * 5 characters. The result is stored through setQqFlag, and the tv_phone_login background alpha is
 * set to 255 when both checks hold and 100 otherwise. All exceptions are silently ignored.
 */
package app.readbook.listener;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.res.ResId;

import com.pelritec.readbook.view.activity.LoginActivity;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class LoginPhoneInputWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginPhoneInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        try {
            // A null Editable becomes the string "null", which is 4 characters long, so it always
            // fails the length check.
            String input = String.valueOf(s);
            boolean validLength = false;
            // If the phone field lookup returns null, validLength stays false and the button takes
            // the dimmed branch.
            EditText phoneField = (EditText) activity.findCachedView(ResId.et_phone_number);
            if (phoneField != null && phoneField.length() == 11) {
                validLength = true;
            }
            // Login is enabled only with an 11-digit phone number and a code longer than 5 chars
            if (validLength && input.length() > 5) {
                LoginActivity.setQqFlag(activity, true);
                TextView loginButton = (TextView) activity.findCachedView(ResId.tv_phone_login);
                Intrinsics.checkExpressionValueIsNotNull(loginButton, "tv_phone_login");
                Drawable background = loginButton.getBackground();
                Intrinsics.checkExpressionValueIsNotNull(background, "tv_phone_login.background");
                // The alpha is set on the button's background Drawable, not on the view itself.
                background.setAlpha(255);
            } else {
                LoginActivity.setQqFlag(activity, false);
                TextView loginButton = (TextView) activity.findCachedView(ResId.tv_phone_login);
                Intrinsics.checkExpressionValueIsNotNull(loginButton, "tv_phone_login");
                Drawable background = loginButton.getBackground();
                Intrinsics.checkExpressionValueIsNotNull(background, "tv_phone_login.background");
                background.setAlpha(100);
            }
        } catch (Exception ignored) {
        }
    }
}

/*
 * Recolours the tv_phone_get_yanzhengma text on the login screen after every edit of the watched
 * field. It uses the ok colour when the text is exactly 11 characters long and the gray colour
 * otherwise. Only afterTextChanged acts.
 */
package app.readbook.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.res.ColorRes;
import app.res.ResId;

import com.pelritec.readbook.view.activity.LoginActivity;

import org.jetbrains.annotations.Nullable;

public final class LoginCodeColorWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginCodeColorWatcher(LoginActivity activity) {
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
        // A null Editable becomes the string "null", which is 4 characters long and so takes the
        // gray path. A 10- or 12-character entry is gray as well. Any lookup or resource exception
        // is swallowed and the colour is left unchanged.
        try {
            // Highlights the "get code" button once a full 11-digit phone number is entered
            if (String.valueOf(s).length() == 11) {
                ((TextView) activity.findCachedView(ResId.tv_phone_get_yanzhengma)).setTextColor(activity.getResources().getColor(ColorRes.login_yanzhengma_color_ok));
            } else {
                ((TextView) activity.findCachedView(ResId.tv_phone_get_yanzhengma)).setTextColor(activity.getResources().getColor(ColorRes.login_yanzhengma_color_gray));
            }
        } catch (Exception ignored) {
        }
    }
}

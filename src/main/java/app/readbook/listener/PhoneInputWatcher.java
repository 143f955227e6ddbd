/*
 * Recolors the tv_phone_get_yanzhengma text after every edit of the phone input: exactly 11
 * characters give it the book_detail_add_self color, and any other length gives it the
 * login_yanzhengma_color_gray color. Lookup or color failures are logged, not rethrown.
 */
package app.readbook.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.logging.Logger;
import app.res.ColorRes;
import app.res.ResId;
import com.pelritec.readbook.view.activity.PhoneActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Highlights the verification code button once the input has 11 characters.
 */
public final class PhoneInputWatcher implements TextWatcher {

    private final PhoneActivity activity;

    public PhoneInputWatcher(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        try {
            // A null Editable becomes "null" (4 characters) and gets gray; 12 characters is gray
            // too, because the test is equality, not "at least".
            String sstr = String.valueOf(s);
            if (sstr.length() == 11)
                ((TextView) activity.findCachedView(ResId.tv_phone_get_yanzhengma)).setTextColor(
                        activity.getResources().getColor(ColorRes.book_detail_add_self));
            else
                ((TextView) activity.findCachedView(ResId.tv_phone_get_yanzhengma)).setTextColor(
                        activity.getResources().getColor(ColorRes.login_yanzhengma_color_gray));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The before-change and during-change callbacks are empty; only the text after the edit is
     * checked.
     */
    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {}
}

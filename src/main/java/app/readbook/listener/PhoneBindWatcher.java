/*
 * Watches the phone binding input after each edit. Text longer than 5 characters calls setBusy
 * with true and sets the tv_phone_bangding background alpha to 255 (fully opaque); 5 or fewer call
 * setBusy with false and set the alpha to 100 of 255. A failed view lookup or a missing background
 * is logged instead of thrown.
 */
package app.readbook.listener;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.logging.Logger;
import app.res.ResId;
import com.pelritec.readbook.view.activity.PhoneActivity;

import org.jetbrains.annotations.Nullable;

/**
 * Lights up the binding button once more than 5 characters are entered and dims it otherwise.
 */
public final class PhoneBindWatcher implements TextWatcher {

    private final PhoneActivity activity;

    public PhoneBindWatcher(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        try {
            // String.valueOf turns a null Editable into "null", four characters, so it falls in
            // the dimmed branch.
            String sstr = String.valueOf(s);
            if (sstr.length() > 5) {
                PhoneActivity.setBusy(activity, true);
                TextView tvPhoneBangding = (TextView) activity.findCachedView(ResId.tv_phone_bangding);
                Drawable drawable = tvPhoneBangding.getBackground();
                drawable.setAlpha(255);
            } else {
                PhoneActivity.setBusy(activity, false);
                TextView tvPhoneBangding = (TextView) activity.findCachedView(ResId.tv_phone_bangding);
                Drawable drawable = tvPhoneBangding.getBackground();
                drawable.setAlpha(100);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {}
}

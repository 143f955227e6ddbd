/*
 * Clickable privacy-link text: a tap opens /p_privacy.html through the activity, and drawing uses
 * tab_txt_color without underline.
 */
package app.readbook.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.logging.Logger;
import app.res.ColorRes;
import com.pelritec.readbook.view.activity.ComeActivity;

import org.jetbrains.annotations.NotNull;

public final class ComePrivacySpan extends ClickableSpan {

    private final ComeActivity activity;

    public ComePrivacySpan(ComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NotNull View widget) {
        ComeActivity.openWebPageFrom(activity, "/p_privacy.html");
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        // super applies the default link style first so the settings after it override it; if
        // reading the color fails, the error is logged and the default stays.
        super.updateDrawState(ds);
        try {
            ds.setColor(activity.getResources().getColor(ColorRes.tab_txt_color));
            ds.setUnderlineText(false);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

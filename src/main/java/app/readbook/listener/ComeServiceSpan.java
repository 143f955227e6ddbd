/*
 * Clickable service-terms link text: a tap opens /p_service.html through the activity, and drawing
 * uses tab_txt_color without underline.
 */
package app.readbook.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.res.ColorRes;
import com.pelritec.readbook.view.activity.ComeActivity;

import org.jetbrains.annotations.NotNull;

public final class ComeServiceSpan extends ClickableSpan {

    private final ComeActivity activity;

    public ComeServiceSpan(ComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NotNull View widget) {
        ComeActivity.openWebPageFrom(activity, "/p_service.html");
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        // super sets the default link style first so the settings after it override it; no
        // exception is caught here.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(ColorRes.tab_txt_color));
        ds.setUnderlineText(false);
    }
}

/*
 * Clickable agreement text on the treasure screen, drawn in the go_zhuan_haidou color without the
 * usual link underline.
 */
package app.readbook.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.res.ColorRes;
import com.pelritec.readbook.view.activity.TreasureActivity;

import org.jetbrains.annotations.NotNull;

public final class TreasureAgreementSpan extends ClickableSpan {

    private final TreasureActivity activity;

    public TreasureAgreementSpan(TreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        // super applies the default link style first so the settings after it override it.
        super.updateDrawState(ds);
        // Nothing is caught here, so an error from getColor reaches the caller.
        ds.setColor(activity.getResources().getColor(ColorRes.go_zhuan_haidou));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NotNull View widget) {
    }
}

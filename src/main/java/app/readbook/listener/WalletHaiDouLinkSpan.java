/*
 * A clickable text span on the wallet screen. Tapping it opens the main screen with pager_index 2,
 * and it draws in a fixed resource color with no underline.
 */
package app.readbook.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelritec.readbook.view.activity.MainActivity;
import com.pelritec.readbook.view.activity.WalletActivity;

import org.jetbrains.annotations.NotNull;

import app.res.ColorRes;

public final class WalletHaiDouLinkSpan extends ClickableSpan {
    public final WalletActivity activity;

    @Override
    public void onClick(@NotNull View widget) {
        try {
            Intent intent = new Intent(activity.getContext(), MainActivity.class);
            intent.putExtra("pager_index", 2);
            // A failure to start the activity is dropped, so the tap then does nothing.
            activity.startActivity(intent);
        } catch (Exception ignore) {
        }

    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        // The parent sets link color and underline first; the calls below override both.
        super.updateDrawState(ds);

        try {
            ds.setColor(activity.getResources().getColor(ColorRes.go_zhuan_haidou));
            ds.setUnderlineText(false);
        } catch (Exception e) {
        }

    }

    public WalletHaiDouLinkSpan(WalletActivity activity){
        this.activity = activity;
    }
}

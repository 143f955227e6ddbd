/*
 * Handles taps on the login screen's agreement checkbox by flipping the activity's agreed flag and
 * swapping the checkbox icon to match the new state.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.ImageView;

import app.res.ResDrawable;
import app.res.ResId;

import com.pelritec.readbook.view.activity.LoginActivity;

public final class AgreementCheckClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public AgreementCheckClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is flipped first, so the check below reads the new value: unchecked becomes
        // checked and shows the ok icon, and checked goes back to the not-agreed icon.
        LoginActivity.setAgreed(activity, !LoginActivity.isAgreedSet(activity));
        if (LoginActivity.isAgreedSet(activity)) {
            ImageView icon = (ImageView) activity.findCachedView(ResId.iv_login_xieyi);
            icon.setImageResource(ResDrawable.icon_login_xieyi_ok);
        } else {
            ImageView icon = (ImageView) activity.findCachedView(ResId.iv_login_xieyi);
            icon.setImageResource(ResDrawable.icon_login_xieyi_not);
        }
    }
}

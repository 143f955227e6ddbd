/*
 * Records acceptance on the come screen: it stores share_xiryi_ok as true in preferences, sets the
 * presenter's page gap to 1, notifies that privacy was accepted and then shows the privacy popup.
 */
package app.readbook.listener;

import android.view.View;

import app.logging.ReadBookPrefs;
import com.pelritec.readbook.view.activity.ComeActivity;

public final class ComeShareClickListener implements View.OnClickListener {

    private final ComeActivity activity;

    public ComeShareClickListener(ComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ReadBookPrefs.putBoolean(activity.getContext(), "share_xiryi_ok", true);
        ComeActivity.getPresenter(activity).setPageGap(1);
        ComeActivity.notifyPrivacyAccepted(activity);
        ComeActivity.displayPrivacyPopup(activity);
    }
}

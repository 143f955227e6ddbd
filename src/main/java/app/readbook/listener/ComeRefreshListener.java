/*
 * Click handler on ComeActivity that sets the presenter's page gap to 2, then calls
 * notifyPrivacyAccepted and displayPrivacyPopup, in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ComeActivity;

public final class ComeRefreshListener implements View.OnClickListener {
    public final ComeActivity activity;

    @Override
    public final void onClick(View v) {
        ComeActivity.getPresenter(activity).setPageGap(2);
        ComeActivity.notifyPrivacyAccepted(activity);
        ComeActivity.displayPrivacyPopup(activity);
    }

    public ComeRefreshListener(ComeActivity activity) {
        this.activity = activity;
    }
}

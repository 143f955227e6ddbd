/*
 * Click handler on PaiHangBangActivity that calls hideNetworkErrorOf and then showLoadingOf,
 * clearing the error state before loading is shown again.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.PaiHangBangActivity;

public final class PaiHangBangRefreshListener implements View.OnClickListener {
    public final PaiHangBangActivity activity;

    @Override
    public final void onClick(View v) {
        PaiHangBangActivity.hideNetworkErrorOf(activity);
        PaiHangBangActivity.showLoadingOf(activity);
    }

    public PaiHangBangRefreshListener(PaiHangBangActivity activity) {
        this.activity = activity;
    }
}

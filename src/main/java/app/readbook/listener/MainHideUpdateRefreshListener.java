/*
 * On click, sets MainActivity's ll_version_update_container layout to GONE and then calls the
 * presenter's onNetworkLost. Because the hide comes first, a null layout lookup throws before the
 * presenter is reached.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ResId;

import com.pelritec.readbook.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainHideUpdateRefreshListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainHideUpdateRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout updateLayout = (LinearLayout) activity.findCachedView(ResId.ll_version_update_container);
        Intrinsics.checkExpressionValueIsNotNull(updateLayout, "ll_version_update_container");
        updateLayout.setVisibility(View.GONE);
        MainActivity.getPresenter(activity).onNetworkLost();
    }
}

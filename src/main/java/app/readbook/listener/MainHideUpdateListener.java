/*
 * On click, sets MainActivity's ll_version_update_container layout to GONE, so it is hidden and
 * takes no space. A null lookup makes the Kotlin check throw an IllegalStateException naming the
 * view.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ResId;

import com.pelritec.readbook.view.activity.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainHideUpdateListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainHideUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout updateLayout = (LinearLayout) activity.findCachedView(ResId.ll_version_update_container);
        Intrinsics.checkExpressionValueIsNotNull(updateLayout, "ll_version_update_container");
        updateLayout.setVisibility(View.GONE);
    }
}

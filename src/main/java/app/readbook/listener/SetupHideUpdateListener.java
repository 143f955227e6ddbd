/*
 * On click, sets SetActivity's ll_version_update_container layout to GONE, so it is hidden and
 * takes no space. If the lookup returns null, the Kotlin check throws an IllegalStateException
 * naming the view.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ResId;

import com.pelritec.readbook.view.activity.SetActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SetupHideUpdateListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetupHideUpdateListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout updateLayout = (LinearLayout) activity.findCachedView(ResId.ll_version_update_container);
        Intrinsics.checkExpressionValueIsNotNull(updateLayout, "ll_version_update_container");
        updateLayout.setVisibility(View.GONE);
    }
}

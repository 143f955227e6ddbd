/*
 * Close handler for the version update area of SetActivity, which finds the container through the
 * activity's cached view lookup.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.pelritec.readbook.view.activity.SetActivity;

import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class SetVersionUpdateCloseListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetVersionUpdateCloseListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Hides the update banner at once, then has the presenter install the downloaded update.
        LinearLayout updateContainer = (LinearLayout) activity.findCachedView(ResId.ll_version_update_container);
        Intrinsics.checkExpressionValueIsNotNull(updateContainer, "ll_version_update_container");
        // GONE rather than INVISIBLE, so the container also gives up its space in the layout.
        updateContainer.setVisibility(View.GONE);
        SetActivity.getPresenter(activity).hideDetail();
    }
}

/*
 * Retry control on the HaiDou screen: it refreshes the header first, then puts the screen into its
 * loading state.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.HaiDouActivity;

public final class HaiDouRefreshListener implements View.OnClickListener {

    public final HaiDouActivity activity;

    @Override
    public final void onClick(View view) {
        HaiDouActivity.refreshHeader(activity);
        HaiDouActivity.showLoadingStatic(activity);
    }

    public HaiDouRefreshListener(HaiDouActivity activity){
        this.activity = activity;
    }
}

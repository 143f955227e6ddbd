/*
 * Handles the retry tap on XiaoBianTuiJianActivity by calling showContentFromActivity and then
 * showLoadingFromActivity on the activity, in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.XiaoBianTuiJianActivity;

public final class RecommendRefreshClickListener implements View.OnClickListener {
    public final XiaoBianTuiJianActivity activity;

    public RecommendRefreshClickListener(XiaoBianTuiJianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        XiaoBianTuiJianActivity.showContentFromActivity(activity);
        XiaoBianTuiJianActivity.showLoadingFromActivity(activity);
    }
}

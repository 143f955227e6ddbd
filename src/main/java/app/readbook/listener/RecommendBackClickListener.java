/*
 * Finishes XiaoBianTuiJianActivity when its back control is tapped, closing that screen and
 * changing nothing else.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.XiaoBianTuiJianActivity;

public final class RecommendBackClickListener implements View.OnClickListener {
    public final XiaoBianTuiJianActivity activity;

    public RecommendBackClickListener(XiaoBianTuiJianActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

/*
 * Second preference option: stores 2 through setX for PrefConfirmClickListener to submit, then
 * calls the activity's invokeSelectNvpin.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.PrefActivity;

public final class PrefOption2ClickListener implements View.OnClickListener {

    private final PrefActivity activity;

    public PrefOption2ClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PrefActivity.setX(activity, 2);
        PrefActivity.invokeSelectNvpin(activity);
    }
}

/*
 * Third preference option: stores 3 through setX for PrefConfirmClickListener to submit, then
 * calls invokeSelectChuban; repeated clicks just store 3 again.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.PrefActivity;

public final class PrefOption3ClickListener implements View.OnClickListener {

    private final PrefActivity activity;

    public PrefOption3ClickListener(PrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PrefActivity.setX(activity, 3);
        PrefActivity.invokeSelectChuban(activity);
    }
}

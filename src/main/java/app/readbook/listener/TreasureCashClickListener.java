/*
 * Opens MyCashActivity from the treasure screen with no extras, then records a cash_detail_click
 * tag through the presenter's addTag.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.MyCashActivity;
import com.pelritec.readbook.view.activity.TreasureActivity;

public final class TreasureCashClickListener implements View.OnClickListener {

    private final TreasureActivity activity;

    public TreasureCashClickListener(TreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), MyCashActivity.class);
        activity.startActivity(intent);
        // Tagging comes after startActivity, so a failure in addTag cannot stop the launch
        // request.
        TreasureActivity.getPresenter(activity).addTag("cash_detail_click");
    }
}

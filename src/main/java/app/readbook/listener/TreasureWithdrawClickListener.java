/*
 * Opens TiXianJiLuActivity from the treasure screen with tag_tixian_from set to "cash", then
 * records a cash_withdraw_log_click tag through the presenter's addTag.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.TiXianJiLuActivity;
import com.pelritec.readbook.view.activity.TreasureActivity;

public final class TreasureWithdrawClickListener implements View.OnClickListener {

    private final TreasureActivity activity;

    public TreasureWithdrawClickListener(TreasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), TiXianJiLuActivity.class);
        intent.putExtra("tag_tixian_from", "cash");
        activity.startActivity(intent);

        // The tag is added after the launch request, as in the cash listener.
        TreasureActivity.getPresenter(activity).addTag("cash_withdraw_log_click");
    }
}

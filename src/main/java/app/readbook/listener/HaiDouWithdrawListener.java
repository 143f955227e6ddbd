/*
 * Opens the wallet screen from the HaiDou screen and then reports an integral_withdraw_click event
 * through the presenter.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.HaiDouActivity;
import com.pelritec.readbook.view.activity.WalletActivity;

public final class HaiDouWithdrawListener implements View.OnClickListener {
    public final HaiDouActivity activity;

    @Override
    public final void onClick(View view) {
        // No extras are attached to this intent, unlike the rules link on the same screen.
        Intent intent = new Intent(activity.getAppContext(), WalletActivity.class);
        activity.startActivity(intent);
        HaiDouActivity.getPresenter(activity).showMessageText("integral_withdraw_click");
    }

    public HaiDouWithdrawListener(HaiDouActivity activity){
        this.activity = activity;
    }
}

/*
 * Opens the withdrawal log screen from the wallet, marking the origin with tag_tixian_from set to
 * point. It then records a wallet_withdraw_log_click tag with the presenter.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.TiXianJiLuActivity;
import com.pelritec.readbook.view.activity.WalletActivity;

public final class WithdrawLogListener implements View.OnClickListener {
    public final WalletActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getContext(), TiXianJiLuActivity.class);
        intent.putExtra("tag_tixian_from", "point");
        activity.startActivity(intent);
        WalletActivity.getPresenter(activity).addManagedTag("wallet_withdraw_log_click");
    }

    public WithdrawLogListener(WalletActivity activity) {
        this.activity = activity;
    }

}

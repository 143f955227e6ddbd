/*
 * Opens the HaiDou screen from the wallet and then records a wallet_integral_detail_click tag with
 * the presenter.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.HaiDouActivity;
import com.pelritec.readbook.view.activity.WalletActivity;

public final class WalletIntegralDetailListener implements View.OnClickListener {

    public final WalletActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.getContext(), HaiDouActivity.class);
        activity.startActivity(intent);
        WalletActivity.getPresenter(activity).addManagedTag("wallet_integral_detail_click");
    }
    public WalletIntegralDetailListener(WalletActivity activity){
        this.activity = activity;
    }
}

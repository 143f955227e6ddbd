/*
 * Retry control on the wallet screen: it restores the normal state view and then starts the
 * loading state, in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.WalletActivity;

public final class WalletRefreshListener implements View.OnClickListener {

    public final WalletActivity activity;

    @Override
    public final void onClick(View view) {
        WalletActivity.showNormalStateStatic(activity);
        WalletActivity.showLoadingStatic(activity);
    }

    public WalletRefreshListener(WalletActivity activity){
        this.activity = activity;
    }
}

/*
 * Confirm/cancel callback for the wallet screen: confirming calls the activity's onActionClick,
 * while cancelling leaves everything unchanged.
 */
package app.readbook.listener;

import app.reader.callback.CancelListener;
import com.pelritec.readbook.view.activity.WalletActivity;

public final class WalletConfirmCallback implements CancelListener {
    private final WalletActivity activity;

    public WalletConfirmCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        WalletActivity.onActionClick(activity);
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}

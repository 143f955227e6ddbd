/*
 * Reacts to a chosen item in the wallet's withdraw list: the item's id goes to the presenter's
 * removeManagedTag, then addManagedTagWithColor records wallet_withdraw_click with the item's
 * amount.
 */
package app.readbook.listener;

import app.reader.callback.PositionListener;
import com.pelritec.readbook.view.activity.WalletActivity;

/**
 * Requests a withdrawal for the chosen item and tracks the click.
 */
public final class WalletWithdrawItemListener implements PositionListener {

    private final WalletActivity activity;

    public WalletWithdrawItemListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int position) {
        try {
            // position indexes getWithdrawList directly: e.g. position 3 in a 3-item list throws
            // at the first get, the catch absorbs it, and neither presenter call runs.
            WalletActivity.getPresenter(activity).removeManagedTag(WalletActivity.getWithdrawList(activity)
                    .get(position).getId());
            WalletActivity.getPresenter(activity).addManagedTagWithColor("wallet_withdraw_click",
                    WalletActivity.getWithdrawList(activity).get(position).getAmount());
        } catch (Exception e) {

        }
    }

    @Override
    public void onItemRemoved(int position) {}
}

/*
 * Closes the wallet activity when the bound view is clicked, by calling finish on the activity
 * given at construction.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.WalletActivity;

public final class WalletCloseListener implements View.OnClickListener {
    public final WalletActivity activity;

    public WalletCloseListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

/*
 * Opens WalletActivity without a login check, then reports mine_wallet_click with the current
 * login state. The AdFreeChecker here comes from AdFreeChecker.Companion.getLoginManager with the
 * fragment's context, not from MyFragment.getTaskManager.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.config2.AdFreeChecker;

import com.pelritec.readbook.view.activity.WalletActivity;

/**
 * 钱包点击
 */
public final class MineWalletClickListener implements View.OnClickListener {

    public final MyFragment outer;

    public MineWalletClickListener(MyFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        Intent walletIntent = new Intent(outer.getAppContext(), WalletActivity.class);

        outer.startActivity(walletIntent);

        AdFreeChecker checker = AdFreeChecker.Companion.getLoginManager(outer.getAppContext());

        boolean loggedIn = checker.isLoggedIn();

        MyFragment.getPresenter(outer).syncBookStatus("mine_wallet_click", loggedIn);
    }

}

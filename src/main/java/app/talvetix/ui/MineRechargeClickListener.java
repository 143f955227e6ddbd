/*
 * Puts a login before recharging. Logged out, LoginActivity starts for a result with request code
 * 7; logged in, RechargeActivity starts for a result with request code 19. Both results reach
 * MyFragment's onActivityResult, which can tell them apart by these codes.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.config2.AdFreeChecker;

import com.pelritec.readbook.view.activity.LoginActivity;
import com.pelritec.readbook.view.activity.RechargeActivity;

/**
 * 充值点击
 */
public final class MineRechargeClickListener implements View.OnClickListener {

    public final MyFragment outer;

    public MineRechargeClickListener(MyFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        AdFreeChecker checker = MyFragment.getTaskManager(outer);

        boolean loggedIn = checker.isLoggedIn();

        if (!loggedIn) {
            Intent loginIntent = new Intent(outer.getAppContext(), LoginActivity.class);
            outer.startActivityForResult(loginIntent, 7);
        } else {
            Intent rechargeIntent = new Intent(outer.getAppContext(), RechargeActivity.class);
            outer.startActivityForResult(rechargeIntent, 19);
        }
    }

}

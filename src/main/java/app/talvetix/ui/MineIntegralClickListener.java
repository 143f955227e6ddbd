/*
 * Routes a click by login state from MyFragment's AdFreeChecker. A logged-out user gets
 * LoginActivity for a result with request code 7, and the method returns at once. A logged-in user
 * gets RechargeActivity for a result with request code 19, and the click is then reported.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.config2.AdFreeChecker;

import com.pelritec.readbook.view.activity.HaiDouActivity;
import com.pelritec.readbook.view.activity.LoginActivity;
import com.pelritec.readbook.view.activity.RechargeActivity;

/**
 * 积分点击
 */
public final class MineIntegralClickListener implements View.OnClickListener {

    public final MyFragment outer;

    public MineIntegralClickListener(MyFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        AdFreeChecker checker = MyFragment.getTaskManager(outer);

        boolean loggedIn = checker.isLoggedIn();

        if (!loggedIn) {
            Intent loginIntent = new Intent(outer.getAppContext(), LoginActivity.class);

            outer.startActivityForResult(loginIntent, 7);
            return;
        } else if ("zhangshang".contentEquals("zhangshang")) {
            Intent rechargeIntent = new Intent(outer.getAppContext(), RechargeActivity.class);
            outer.startActivityForResult(rechargeIntent, 19);
        } else {
            Intent haiDouIntent = new Intent(outer.getAppContext(), HaiDouActivity.class);

            outer.startActivity(haiDouIntent);
        }

        // Reached only past the return above, so loggedIn is true here; the presenter's
        // syncBookStatus receives the mine_integral_click key together with it.
        MyFragment.getPresenter(outer).syncBookStatus("mine_integral_click", loggedIn);
    }

}

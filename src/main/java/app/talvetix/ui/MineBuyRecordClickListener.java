/*
 * Routes a click by the login state from MyFragment's AdFreeChecker. Logged out, LoginActivity
 * starts for a result with request code 7, which comes back to the fragment's onActivityResult.
 * Logged in, BuyRecordActivity starts and no result is expected.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.config2.AdFreeChecker;

import com.pelritec.readbook.view.activity.BuyRecordActivity;
import com.pelritec.readbook.view.activity.LoginActivity;

/**
 * 购买记录点击
 */
public final class MineBuyRecordClickListener implements View.OnClickListener {

    public final MyFragment outer;

    public MineBuyRecordClickListener(MyFragment outer) {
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
            Intent recordIntent = new Intent(outer.getAppContext(), BuyRecordActivity.class);

            outer.startActivity(recordIntent);
        }
    }

}

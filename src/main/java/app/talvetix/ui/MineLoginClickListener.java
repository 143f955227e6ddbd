/*
 * Starts LoginActivity for a result with request code 7 only when MyFragment's AdFreeChecker
 * reports no login, so a logged-in user sees no navigation. In both cases the presenter's syncBook
 * then receives the mine_log_click key.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.config2.AdFreeChecker;

import com.pelritec.readbook.view.activity.LoginActivity;

/**
 * 登录点击
 */
public final class MineLoginClickListener implements View.OnClickListener {

    public final MyFragment outer;

    public MineLoginClickListener(MyFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View it) {
        AdFreeChecker checker = MyFragment.getTaskManager(outer);

        boolean loggedIn = checker.isLoggedIn();

        if (!loggedIn) {
            Intent loginIntent = new Intent(outer.getAppContext(), LoginActivity.class);

            outer.startActivityForResult(loginIntent, 7);
        }

        MyFragment.getPresenter(outer).syncBook("mine_log_click");
    }

}

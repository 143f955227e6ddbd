/*
 * Click handler that routes by login state: a signed-out user is sent to LoginActivity and a
 * signed-in user to HaiDouActivity.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import app.config2.AdFreeChecker;
import com.pelritec.readbook.view.activity.HaiDouActivity;
import com.pelritec.readbook.view.activity.HaiDouMallActivity;
import com.pelritec.readbook.view.activity.LoginActivity;

/**
 * 登录/查看海豆按钮监听
 */
public final class HaiDouMallLoginListener implements View.OnClickListener {
    public final HaiDouMallActivity activity;

    @Override
    public final void onClick(View view) {
        // Login state comes from the AdFreeChecker instance for the application context and is
        // read again on every click, so a login completed elsewhere takes effect on the next tap.
        if (!AdFreeChecker.Companion.getInstance(activity.getAppContext()).isLoggedIn()) {
            //login
            Intent intent = new Intent(activity.getAppContext(), LoginActivity.class);
            activity.startActivity(intent);
        } else {
            //view hai dou
            Intent intent = new Intent(activity.getAppContext(), HaiDouActivity.class);
            activity.startActivity(intent);
        }
    }

    public HaiDouMallLoginListener(HaiDouMallActivity activity) {
        this.activity = activity;
    }
}

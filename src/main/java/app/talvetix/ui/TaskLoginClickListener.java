/*
 * Chooses between the login screen and HaiDouActivity based on the login state held by the
 * AdFreeChecker singleton. A logged-out user gets the login activity for a result with request
 * code 7. A logged-in user is sent to HaiDouActivity through navigateTo.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import app.config2.AdFreeChecker;

import com.pelritec.readbook.view.activity.HaiDouActivity;
import com.pelritec.readbook.view.activity.LoginActivity;

/**
 * 任务页面登录按钮监听器
 * 作用：根据用户登录状态决定跳转登录页或海豆页
 */
public final class TaskLoginClickListener implements View.OnClickListener {

    public final TaskFragment fragment;

    public TaskLoginClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // This check reads the checker singleton, not the fragment's task bean.
        if (!AdFreeChecker.Companion.getInstance(fragment.getAppContext()).isLoggedIn()) {
            Intent intent = new Intent(fragment.getAppContext(), LoginActivity.class);
            fragment.startActivityForResult(intent, 7);
        } else {
            fragment.navigateTo(fragment.getAppContext(), HaiDouActivity.class);
        }
    }
}

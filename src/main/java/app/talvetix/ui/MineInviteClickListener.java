/*
 * Routes the invite-code entry. A logged-out user goes to the login screen for a result under
 * request code 7. A logged-in user opens the invite-code input screen, and the
 * mine_invitecode_click event is sent.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.InputOnlyIdActivity;
import com.pelritec.readbook.view.activity.LoginActivity;

/**
 * 我的-输入邀请码点击监听器
 * 作用：未登录时跳转登录页，已登录时跳转邀请码页并触发统计
 */
public final class MineInviteClickListener implements View.OnClickListener {

    public final MyFragment host;

    public MineInviteClickListener(MyFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (!MyFragment.getTaskManager(host).isLoggedIn()) {
            Intent intent = new Intent(host.getAppContext(), LoginActivity.class);
            // The fragment receives the login outcome under code 7, and no tracking event is sent
            // on this path.
            host.startActivityForResult(intent, 7);
        } else {
            Intent intent = new Intent(host.getAppContext(), InputOnlyIdActivity.class);
            host.startActivity(intent);
            MyFragment.getPresenter(host).syncBook("mine_invitecode_click");
        }
    }
}

/*
 * Opens the settings activity for a result under request code 11, with an islogin extra holding
 * the current login state. It then sends the mine_setup_click event.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.SetActivity;

/**
 * 我的-设置点击监听器
 * 作用：跳转设置页并传入登录状态，同时触发埋点
 */
public final class MineSettingsClickListener implements View.OnClickListener {

    public final MyFragment host;

    public MineSettingsClickListener(MyFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.getAppContext(), SetActivity.class);
        // The login state is read at click time, so the settings screen sees any login that has
        // happened since the page loaded.
        intent.putExtra("islogin", MyFragment.getTaskManager(host).isLoggedIn());
        host.startActivityForResult(intent, 11);
        MyFragment.getPresenter(host).syncBook("mine_setup_click");
    }
}

/*
 * Starts the reading history activity from the my page, then sends the mine_record_click event
 * through the presenter's syncBook.
 */
package app.talvetix.ui;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.ReadHistoryActivity;

/**
 * 我的-阅读记录点击监听器
 * 作用：跳转阅读记录页并触发统计
 */
public final class MineHistoryClickListener implements View.OnClickListener {

    public final MyFragment host;

    public MineHistoryClickListener(MyFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.getAppContext(), ReadHistoryActivity.class);
        host.startActivity(intent);

        // startActivity only queues the launch, so this call runs right away within the same
        // click.
        MyFragment.getPresenter(host).syncBook("mine_record_click");
    }
}

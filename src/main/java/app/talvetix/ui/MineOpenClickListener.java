/*
 * Retry handler for the my page: hides the network error view, then calls loadDataFor with true,
 * in that order.
 */
package app.talvetix.ui;

import android.view.View;

/**
 * 我的-重试监听器
 * 作用：隐藏网络异常提示并重新加载数据
 */
public final class MineOpenClickListener implements View.OnClickListener {

    public final MyFragment host;

    public MineOpenClickListener(MyFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        MyFragment.hideNetworkErrorFor(host);
        MyFragment.loadDataFor(host, true);
    }
}

package app.talvetix.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;

/**
 * 我的-刷新监听器
 * 作用：下拉刷新时显示刷新状态，并通知 presenter 重新加载
 */
public final class MineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MyFragment host;

    public MineRefreshListener(MyFragment host) {
        this.host = host;
    }

    @Override
    public final void onRefresh() {
        ((SwipeRefreshLayout) MyFragment.getRootView(host).findViewById(R.id.swipe_my)).setRefreshing(true);
        // The user reloads before the banners, after the spinner is switched on.
        MyFragment.getPresenter(host).setSyncEnabled(true);
        MyFragment.getPresenter(host).startSync();
    }
}

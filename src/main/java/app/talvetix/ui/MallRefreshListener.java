/*
 * On pull-to-refresh, turns on the mall swipe layout's spinner. It then calls the presenter's
 * showLoadingError and setLoading(false), in that order.
 */
package app.talvetix.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;

/**
 * 商城刷新监听器
 * 作用：下拉刷新时显示刷新状态，并通知 presenter 重新加载
 */
public final class MallRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TingFragment fragment;

    public MallRefreshListener(TingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = ((SwipeRefreshLayout) TingFragment.getView2(fragment).findViewById(R.id.swipe_mall_jingxuan));
        // The spinner is switched on by hand and stays on until other code calls
        // setRefreshing(false).
        swipeRefreshLayout.setRefreshing(true);
        TingFragment.getPresenter(fragment).showLoadingError();
        TingFragment.getPresenter(fragment).setLoading(false);
    }
}

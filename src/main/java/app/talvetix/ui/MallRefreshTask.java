/*
 * Handles pull-to-refresh for the recommended list. It turns on the spinner, then calls the
 * presenter's setEnabledAt with the mall id and true, and setFontFamily with the slide id.
 */
package app.talvetix.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;

/**
 * 刷新监听器
 * 作用：下拉刷新时显示刷新状态，重新加载列表和轮播数据
 */
public final class MallRefreshTask implements SwipeRefreshLayout.OnRefreshListener {

    public final JingxuanFragment fragment;

    public MallRefreshTask(JingxuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ((SwipeRefreshLayout) JingxuanFragment.getRootView(fragment).findViewById(R.id.swipe_mall_jingxuan)).setRefreshing(true);
        // Both ids are read from the fragment at refresh time, so a changed id takes effect on the
        // next pull.
        JingxuanFragment.getPresenter(fragment).setEnabledAt(JingxuanFragment.getMallId(fragment), true);
        JingxuanFragment.getPresenter(fragment).setFontFamily(JingxuanFragment.getSlideId(fragment));
    }
}

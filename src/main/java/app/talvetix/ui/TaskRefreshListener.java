/*
 * Handles pull-to-refresh on the task page. It turns on the swipe spinner, then calls the
 * presenter's setNotifyEnabled with true.
 */
package app.talvetix.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;

/**
 * 任务页面刷新监听器
 * 作用：下拉刷新时显示刷新状态，并重新加载任务数据
 */
public final class TaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TaskFragment fragment;

    public TaskRefreshListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ((SwipeRefreshLayout) TaskFragment.getRootView(fragment).findViewById(R.id.swipe)).setRefreshing(true);
        TaskFragment.getPresenter(fragment).setNotifyEnabled(true);
    }
}

/*
 * Pages the recommended list. On a load-more callback it checks the fragment's can-load and
 * loading flags, then sets loading to true and shows the loading string in the adapter. Two
 * seconds later it runs LoadMoreDelayRunnable, which asks the presenter for data.
 */
package app.talvetix.ui;

import android.os.Handler;

import app.logging.Logger;
import app.R;
import app.ui.adapter.TalveTixAdapter;
import app.task.BaseRetryTask;

/**
 * 加载更多监听器
 * 作用：滑动到底部时显示加载中，并延时加载下一页
 */
public final class LoadMoreListener extends BaseRetryTask {
    public final JingxuanFragment fragment;

    public LoadMoreListener(JingxuanFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int currentRetryCount) {
        try {
            // The loading flag blocks a second request while one is pending. Nothing in this class
            // clears it, so some other code must reset it before the next page can load.
            if (!JingxuanFragment.isCanLoadMore(fragment) || JingxuanFragment.isLoadingMore(fragment)) {
                return;
            }
            JingxuanFragment.setLoadingMore(fragment, true);
            Logger.logDebug("load more " + currentRetryCount);
            TalveTixAdapter adapter = JingxuanFragment.getAdapter(fragment);
            adapter.setLoadingState(fragment.getString(R.string.loading));
            // 获取数据
            new Handler().postDelayed(new LoadMoreDelayRunnable(this), 2000L);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

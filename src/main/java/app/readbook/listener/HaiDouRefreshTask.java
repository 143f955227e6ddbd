/*
 * Handles load-more for the activity's list. When the activity reports more data, it puts the
 * loading string into the adapter's loading state. It then sends an empty message with code 10 to
 * the handler two seconds later, so whatever follows depends on how that handler treats the
 * message.
 */
package app.readbook.listener;

import android.os.Handler;

import app.R;
import app.ui.adapter.DetailListAdapter;
import app.task.BaseRetryTask;
import app.logging.Logger;

import com.pelritec.readbook.view.activity.HaiDouActivity;

/**
 * 海豆页加载更多：显示加载中状态，并延时通知 handler
 */
public final class HaiDouRefreshTask extends BaseRetryTask {

    public final HaiDouActivity activity;

    public HaiDouRefreshTask(HaiDouActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentRetryCount) {
        try {
            // 如果没有更多数据，直接返回
            if (!HaiDouActivity.isHasMore(activity)) {
                return;
            }
            DetailListAdapter adapter = HaiDouActivity.getAdapter(activity);
            adapter.setLoadingState(activity.getString(R.string.loading));
            Handler handler = HaiDouActivity.getHandler();
            handler.sendEmptyMessageDelayed(10, 2000L);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

/*
 * Retry task for the search screen; every onLoadMore call, whatever its count, starts the
 * activity's load timeout through startLoadTimeout.
 */
package app.readbook.listener;

import app.task.BaseRetryTask;
import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchPollTask extends BaseRetryTask {

    private final SearchActivity activity;

    public SearchPollTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int times) {
        SearchActivity.startLoadTimeout(activity);
    }
}

/*
 * Retry task for the search screen that behaves the same as SearchPollTask: every onLoadMore call
 * starts the activity's load timeout.
 */
package app.readbook.listener;

import app.task.BaseRetryTask;
import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchRetryTask extends BaseRetryTask {

    private final SearchActivity activity;

    public SearchRetryTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int times) {
        SearchActivity.startLoadTimeout(activity);
    }
}

/*
 * Pages the CategoryMingXiActivity list. On a load-more request it puts the loading text in the
 * adapter footer. It then posts message 10 to the handler held statically on the activity class,
 * to be delivered after 2000 ms, and leaves further work to that handler.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.res.StringRes;
import app.task.BaseRetryTask;
import app.ui.adapter.CategoryResultAdapter;

import com.pelritec.readbook.view.activity.CategoryMingXiActivity;

public final class CategoryLoadListener extends BaseRetryTask {
    public final CategoryMingXiActivity activity;

    public CategoryLoadListener(CategoryMingXiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        try {
            CategoryResultAdapter adapter;
            // Nothing happens once the activity reports that no next page exists.
            if (!CategoryMingXiActivity.hasNextPage(activity)) {
                return;
            }
            adapter = CategoryMingXiActivity.getAdapter(activity);
            if (adapter != null) {
                String loadingMsg = activity.getString(StringRes.loading);
                adapter.setFooterText(loadingMsg);
                CategoryMingXiActivity.Companion.CategoryMingXiHandler handler = CategoryMingXiActivity.getHandler();
                if (handler != null) {
                    if (handler != null) {
                        handler = CategoryMingXiActivity.getHandler();
                        if (handler != null) {
                            // A missing adapter or handler reaches throw null, so the
                            // NullPointerException is caught and logged rather than escaping the
                            // load-more callback.
                            handler.sendEmptyMessageDelayed(10, 2000L);
                            return;
                        }
                        throw null;
                    }
                    return;
                }
                throw null;
            }
            throw null;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

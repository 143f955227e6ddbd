/*
 * Drives paging on the purchase record list. When the list asks for more, it shows a loading
 * footer and schedules the activity's load-more message on a handler obtained statically from the
 * activity class. Whatever that message triggers runs later in the handler, not in this listener.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.res.StringRes;
import app.task.BaseRetryTask;
import app.ui.adapter.BuyRecordLoadingDialog;

import com.pelritec.readbook.view.activity.BuyRecordActivity;

public final class BuyRecordLoadListener extends BaseRetryTask {
    public final BuyRecordActivity activity;

    public BuyRecordLoadListener(BuyRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        try {
            BuyRecordLoadingDialog adapter;
            // When the activity reports no further pages, nothing is shown or posted.
            if (!BuyRecordActivity.getHasMore(activity)) {
                return;
            }
            adapter = BuyRecordActivity.getAdapter(activity);
            if (adapter != null) {
                String loadingMsg = activity.getString(StringRes.loading);
                adapter.setFooterText(loadingMsg);
                BuyRecordActivity.Companion.ActivityHandler handler = BuyRecordActivity.getHandler();
                if (handler != null) {
                    if (handler != null) {
                        handler = BuyRecordActivity.getHandler();
                        if (handler != null) {
                            // The message is delivered after 2000 ms; a null adapter or handler
                            // instead reaches throw null, and the catch logs the resulting
                            // NullPointerException.
                            handler.sendEmptyMessageDelayed(BuyRecordActivity.getLoadMoreMsg(), 2000L);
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

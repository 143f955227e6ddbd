/*
 * Pages the XiaoBianTuiJianActivity list. On a load-more request it sets the adapter footer to the
 * loading text. It then posts message 10 to the handler held statically on the activity class, to
 * be delivered after 2000 ms.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.res.StringRes;
import app.task.BaseRetryTask;
import app.ui.adapter.RecommendLoadingDialog;

import com.pelritec.readbook.view.activity.XiaoBianTuiJianActivity;

public final class RecommendLoadListener extends BaseRetryTask {
    public final XiaoBianTuiJianActivity activity;

    public RecommendLoadListener(XiaoBianTuiJianActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page) {
        try {
            RecommendLoadingDialog dialog;
            // When the activity reports no more items, the request is dropped without touching the
            // footer.
            if (!XiaoBianTuiJianActivity.hasMoreFromActivity(activity)) {
                return;
            }
            dialog = XiaoBianTuiJianActivity.getAdapter(activity);
            if (dialog != null) {
                String loadingMsg = activity.getString(StringRes.loading);
                dialog.setFooterText(loadingMsg);
                XiaoBianTuiJianActivity.Companion.ActivityHandler handler = XiaoBianTuiJianActivity.getHandler();
                if (handler != null) {
                    if (handler != null) {
                        handler = XiaoBianTuiJianActivity.getHandler();
                        if (handler != null) {
                            // A null adapter or handler ends in throw null instead; the
                            // NullPointerException is caught and logged, so the load-more caller
                            // never sees it.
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

/*
 * Handles the load-more callback on the subscription settings screen. When the activity reports
 * more data, it sets the adapter footer to the loading string. It then posts the activity's skip
 * message id on the handler from SubscribeSetActivity's static getter, delayed by 2000 ms.
 * Exceptions are logged.
 */
package app.readbook.listener;

import android.os.Handler;

import app.logging.Logger;
import app.ui.adapter.SubscribeAdapter;
import app.task.BaseRetryTask;
import app.res.StringRes;

import com.pelritec.readbook.view.activity.SubscribeSetActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SubscribeLoadingHandler extends BaseRetryTask {
    public final SubscribeSetActivity activity;

    public SubscribeLoadingHandler(SubscribeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int position) {
        try {
            // Without more data, the footer text is left unchanged and no message is posted.
            if (!SubscribeSetActivity.isHasMore(activity)) {
                return;
            }
            // A null adapter throws inside the try. The exception is only logged, so no message is
            // posted.
            SubscribeAdapter adapter = SubscribeSetActivity.getAdapter(activity);
            if (adapter == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String loadingLabel = activity.getString(StringRes.loading);
            Intrinsics.checkExpressionValueIsNotNull(loadingLabel, "getString(R.string.loading)");
            adapter.setFooterText(loadingLabel);
            // Unlike the other lookups here, the handler comes from a static getter that takes no
            // activity. A null result throws inside the try and is only logged.
            Handler handler = SubscribeSetActivity.getHandler();
            if (handler == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (handler == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Handler screenHandler = SubscribeSetActivity.getHandler();
            if (screenHandler == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Schedules the next page load after a short delay
            screenHandler.sendEmptyMessageDelayed(SubscribeSetActivity.getSkipMessageId(), 2000L);
        } catch (Exception error) {
            Logger.logError(error);
        }
    }
}

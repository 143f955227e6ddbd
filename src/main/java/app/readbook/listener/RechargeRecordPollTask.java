/*
 * Retry task behind the recharge record list's delayed refresh. Each onLoadMore call does nothing
 * while polling is disabled; otherwise it needs both the activity's adapter and the
 * RefreshHandler. Any exception, including the NPE thrown when either of these is missing, is
 * caught and logged, so in that case no refresh is queued.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.res.StringRes;
import app.ui.adapter.RechargeRecordAdapter;
import app.task.BaseRetryTask;
import com.pelritec.readbook.view.activity.RechargeRecordActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the loading text and schedules the next refresh in 2 seconds.
 */
public final class RechargeRecordPollTask extends BaseRetryTask {

    private final RechargeRecordActivity activity;

    public RechargeRecordPollTask(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int times) {
        try {
            if (!RechargeRecordActivity.isPollEnabled(activity))
                return;
            RechargeRecordAdapter adapter = RechargeRecordActivity.getAdapter(activity);
            if (adapter != null) {

                String strFormat = activity.getString(StringRes.loading);
                adapter.setKeyword(strFormat);

                // The handler comes from a static getter that takes no activity argument, and it
                // is read again below before the message is posted.
                RechargeRecordActivity.Companion.RefreshHandler handler = RechargeRecordActivity.getHandler();
                if (handler == null) {
                    Intrinsics.throwNpe();
                    return;
                } else {
                    RechargeRecordActivity.Companion.RefreshHandler handler1 = RechargeRecordActivity.getHandler();
                    if (handler1 != null) {
                        // The message is posted 2000 ms later, so each successful call queues one
                        // delayed refresh message.
                        handler1.sendEmptyMessageDelayed(RechargeRecordActivity.getMessageWhat(), 2000);
                    } else {
                        Intrinsics.throwNpe();
                    }
                    return;
                }
            }
            Intrinsics.throwNpe();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }
}

/*
 * Load-more callback for TingBooksMoreActivity, built on BaseRetryTask. When the activity reports
 * more books, it sets the adapter's footer to the loading string. It then posts message 10 to the
 * activity's static handler after 2000 ms. When there are no more books it returns at once, and
 * any exception, including a null adapter or handler, is logged.
 */
package app.readbook.listener;

import android.os.Handler;

import com.pelritec.readbook.view.activity.TingBooksMoreActivity;

import app.logging.Logger;
import app.task.BaseRetryTask;
import app.res.StringRes;
import app.ui.adapter.BrowseColumnAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class TingBooksLoadTask extends BaseRetryTask {
    public final TingBooksMoreActivity activity;

    public TingBooksLoadTask(TingBooksMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int i) {
        try {
            // The argument i is not read; isHasMore alone decides whether anything happens.
            if (!TingBooksMoreActivity.isHasMore(activity)) {
                return;
            }
            BrowseColumnAdapter adapter = TingBooksMoreActivity.getAdapter(activity);
            if (adapter != null) {
                // The footer shows the loading text at once, before the delayed message is sent.
                String string = activity.getString(StringRes.loading);
                Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.loading)");
                adapter.setFooterText(string);
                // A null handler raises NullPointerException through throwNpe, which the catch
                // below logs.
                TingBooksMoreActivity.Companion.ActivityHandler activityHandler = TingBooksMoreActivity.getHandler();
                if (activityHandler != null) {
                    if (activityHandler != null) {
                        Handler handler = TingBooksMoreActivity.getHandler();
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(10, 2000L);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

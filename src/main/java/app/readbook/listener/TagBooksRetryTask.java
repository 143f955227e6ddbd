/*
 * Drives load-more for the tag book list: while the activity reports more data, it shows the
 * loading text on the adapter and asks the activity's shared handler to continue two seconds
 * later.
 */
package app.readbook.listener;

import android.os.Handler;

import app.logging.Logger;
import app.ui.adapter.LoadingDialog;
import app.task.BaseRetryTask;
import app.res.StringRes;
import com.pelritec.readbook.view.activity.TagBooksActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TagBooksRetryTask extends BaseRetryTask {

  public final TagBooksActivity activity;

  @Override
  public void onLoadMore(int retryCount) {
    try {
      // With no more data it returns at once, leaving the adapter message unchanged.
      if (!TagBooksActivity.hasMoreDataOf(activity)) return;
      LoadingDialog adapter = TagBooksActivity.getAdapter(activity);
      if (adapter == null) Intrinsics.throwNpe();
      String loading = activity.getString(StringRes.loading);
      adapter.setMessage(loading);
      TagBooksActivity.Companion.ActivityHandler handler = TagBooksActivity.getHandler();
      if (handler == null) Intrinsics.throwNpe();
      Handler handler1 = TagBooksActivity.getHandler();
      if (handler1 == null) Intrinsics.throwNpe();
      // Message what 10 is delivered after 2000 ms; retryCount has no effect on the delay or the
      // message.
      handler1.sendEmptyMessageDelayed(10, 2000L);
    } catch (Exception e) {
      // A null adapter or handler, or any other failure, is logged and nothing is posted.
      Logger.INSTANCE.logError(e);
    }
  }

  public TagBooksRetryTask(TagBooksActivity activity) {
    super();
    this.activity = activity;
  }
}

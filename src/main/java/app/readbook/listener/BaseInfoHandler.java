/*
 * Hides the base-info success banner whenever a message arrives on the looper given at
 * construction; the message's contents are never read, so any what value has the same effect.
 */
package app.readbook.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import app.logging.Logger;
import app.res.ResId;
import com.pelritec.readbook.view.activity.BaseInfoActivity;

import org.jetbrains.annotations.NotNull;

public final class BaseInfoHandler extends Handler {

  public final BaseInfoActivity activity;

  @Override
  public void handleMessage(@NotNull Message msg) {
    super.handleMessage(msg);
    // A failed lookup or cast, such as a view that is not a LinearLayout, is logged and the
    // message is dropped.
    try {
      LinearLayout layout = (LinearLayout) activity.findCachedView(ResId.ll_base_info_edit_success);
      layout.setVisibility(View.GONE);
    } catch (Exception e) {
      Logger.INSTANCE.logError(e);
    }
  }

  public BaseInfoHandler(BaseInfoActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }
}

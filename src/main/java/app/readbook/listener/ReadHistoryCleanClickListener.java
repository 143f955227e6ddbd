/*
 * Asks for confirmation before clearing reading history by showing a delete popup whose callback
 * is the history activity itself, then reports the click key through the presenter's showError.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.popup.DeletePopupWindow;
import app.res.ResId;
import app.res.StringRes;
import com.pelritec.readbook.view.activity.ReadHistoryActivity;

public final class ReadHistoryCleanClickListener implements View.OnClickListener {

  public final ReadHistoryActivity activity;

  @Override public final void onClick(View v) {
    DeletePopupWindow deletePopup = new DeletePopupWindow(activity.getAppContext());
    deletePopup.setCallback(activity);
    deletePopup.setDeleteText(activity.getString(StringRes.read_history));
    LinearLayout layout = (LinearLayout) activity.findCachedView(ResId.ll_read_history_container);
    // 0x11 is Gravity.CENTER, so the popup is centered on the history container; a fresh popup is
    // built on every tap.
    deletePopup.showAtLocation(layout, 0x11, 0, 0);
    ReadHistoryActivity.getPresenter(activity).showError("record_clean_click");
  }

  public ReadHistoryCleanClickListener(ReadHistoryActivity activity) {
    this.activity = activity;
  }
}

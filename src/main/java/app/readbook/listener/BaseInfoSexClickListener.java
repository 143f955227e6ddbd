/*
 * Opens a sex picker popup wired to the activity's own listener, so the choice goes back to that
 * screen, then reports the click key to the presenter.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.ui.popup.SexPickerPopup;
import app.res.ResId;
import com.pelritec.readbook.view.activity.BaseInfoActivity;

public final class BaseInfoSexClickListener implements View.OnClickListener {

  public final BaseInfoActivity activity;

  @Override public final void onClick(View v) {
    SexPickerPopup popup = new SexPickerPopup(activity);
    popup.setSexListener(BaseInfoActivity.getListener(activity));
    LinearLayout layout = (LinearLayout) activity.findCachedView(ResId.ll_base_info_whole);
    // A new popup is built on every tap; 0x11 is Gravity.CENTER, and with zero offsets the popup
    // sits centered over the whole layout.
    popup.showAtLocation(layout, 0x11, 0, 0);
    BaseInfoActivity.getPresenter(activity).showTitle("information_sex_click");
  }

  public BaseInfoSexClickListener(BaseInfoActivity activity) {
    this.activity = activity;
  }
}

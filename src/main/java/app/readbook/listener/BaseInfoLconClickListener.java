/*
 * Handles a tap on the icon row in base info: it closes the comment panel, shows the loading
 * state, then reports the click key to the presenter, in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BaseInfoActivity;

public final class BaseInfoLconClickListener implements View.OnClickListener {

  public final BaseInfoActivity activity;

  @Override public final void onClick(View v) {
    BaseInfoActivity.getPresenter(activity).hideCommentPanel();
    BaseInfoActivity.callShowLoading(activity);
    BaseInfoActivity.getPresenter(activity).showTitle("information_lcon_click");
  }

  public BaseInfoLconClickListener(BaseInfoActivity activity) {
    this.activity = activity;
  }
}

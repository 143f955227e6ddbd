/*
 * Reports a tap on the nickname row to the presenter under the key information_nick_click; nothing
 * on screen changes here.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BaseInfoActivity;

public final class BaseInfoNickClickListener implements View.OnClickListener {

  public final BaseInfoActivity activity;

  @Override public final void onClick(View view) {
    BaseInfoActivity.getPresenter(activity).showTitle("information_nick_click");
  }

  public BaseInfoNickClickListener(BaseInfoActivity activity) {
    this.activity = activity;
  }
}

/*
 * Hands a tap straight to the presenter's showLogin; the listener keeps no state and ignores the
 * clicked view.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ReadHistoryActivity;

public final class ReadHistoryRefreshClickListener implements View.OnClickListener {

  public final ReadHistoryActivity activity;

  @Override public final void onClick(View v) {
    ReadHistoryActivity.getPresenter(activity).showLogin();
  }

  public ReadHistoryRefreshClickListener(ReadHistoryActivity activity) {
    this.activity = activity;
  }
}

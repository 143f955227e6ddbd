/*
 * Resets the cash screen's title bar and then shows its loading state, in that order, on each tap
 * of the bound view.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.MyCashActivity;

public final class MyCashClickListener implements View.OnClickListener {

  public final MyCashActivity activity;

  @Override public final void onClick(View v) {
    MyCashActivity.resetTitleBarOf(activity);
    MyCashActivity.showLoadingOf(activity);
  }

  public MyCashClickListener(MyCashActivity activity) {
    this.activity = activity;
  }
}

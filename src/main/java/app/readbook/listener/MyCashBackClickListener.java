/*
 * Closes the cash screen when its back control is tapped; finish is the only action and no result
 * is returned.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.MyCashActivity;

public final class MyCashBackClickListener implements View.OnClickListener {

  public final MyCashActivity activity;

  @Override public final void onClick(View view) {
    activity.finish();
  }

  public MyCashBackClickListener(MyCashActivity activity) {
    this.activity = activity;
  }
}

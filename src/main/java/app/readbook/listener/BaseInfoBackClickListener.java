/*
 * Closes the base-info screen when its back control is tapped; finishing is the only action and no
 * result is set.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BaseInfoActivity;

public final class BaseInfoBackClickListener implements View.OnClickListener {

  public final BaseInfoActivity activity;

  @Override public final void onClick(View view) {
    activity.finish();
  }

  public BaseInfoBackClickListener(BaseInfoActivity activity) {
    this.activity = activity;
  }
}

/*
 * Closes the withdrawal record screen when its back control is tapped; finish is the only action
 * and no result is returned.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TiXianJiLuActivity;

public final class TiXianJiLuBackClickListener implements View.OnClickListener {

  public final TiXianJiLuActivity activity;

  @Override public final void onClick(View it) {
    activity.finish();
  }

  public TiXianJiLuBackClickListener(TiXianJiLuActivity activity) {
    this.activity = activity;
  }
}

/*
 * Updates the record screen's title and then reports the record page through the activity, in that
 * order, on each tap.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TiXianJiLuActivity;

public final class TiXianJiLuClickListener implements View.OnClickListener {

  public final TiXianJiLuActivity activity;

  @Override public final void onClick(View v) {
    TiXianJiLuActivity.updateTitleOf(activity);
    TiXianJiLuActivity.trackRecordPageOf(activity);
  }

  public TiXianJiLuClickListener(TiXianJiLuActivity activity) {
    this.activity = activity;
  }
}

/*
 * Moves from the cash screen to the treasure screen: the new activity starts first and this one is
 * finished, so going back from treasure does not return here.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.MyCashActivity;
import com.pelritec.readbook.view.activity.TreasureActivity;

public final class MyCashTreasureClickListener implements View.OnClickListener {

  public final MyCashActivity activity;

  @Override public final void onClick(View v) {
    Intent intent = new Intent(activity.getAppContext(), TreasureActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }

  public MyCashTreasureClickListener(MyCashActivity activity) {
    this.activity = activity;
  }
}

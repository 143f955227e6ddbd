/*
 * Picks the follow-up for the invite control from the screen's source type: cash opens the
 * invite-friends web page, and point opens the main page at index 1.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TiXianJiLuActivity;

public final class TiXianJiLuInviteClickListener implements View.OnClickListener {

  public final TiXianJiLuActivity activity;

  @Override public final void onClick(View view) {
    String fromType = TiXianJiLuActivity.getFromType(activity);
    // The hash only narrows the case and equals decides, so any other type, or a different string
    // with the same hash, does nothing.
    switch (fromType.hashCode()) {
      case 3046195:
        if (fromType.equals("cash")) TiXianJiLuActivity.openWebPageFor(activity, "web/inviteFriends.html");
        return;
      case 106845584:
        if (fromType.equals("point")) TiXianJiLuActivity.openMainPageFor(activity, 1);
        return;
      default:
    }
  }

  public TiXianJiLuInviteClickListener(TiXianJiLuActivity activity) {
    this.activity = activity;
  }
}

/*
 * Opens the invite-friends web page by passing the relative path web/inviteFriends.html to the
 * activity's web page opener.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.MyCashActivity;

public final class MyCashInviteClickListener implements View.OnClickListener {

  public final MyCashActivity activity;

  @Override public final void onClick(View v) {
    MyCashActivity.openWebPageOf(activity, "web/inviteFriends.html");
  }

  public MyCashInviteClickListener(MyCashActivity activity) {
    this.activity = activity;
  }
}

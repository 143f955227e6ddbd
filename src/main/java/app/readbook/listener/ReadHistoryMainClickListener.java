/*
 * Opens the main screen at pager index 1 from reading history; this screen is not finished, so
 * back returns to the history list.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.MainActivity;
import com.pelritec.readbook.view.activity.ReadHistoryActivity;

public final class ReadHistoryMainClickListener implements View.OnClickListener {

  public final ReadHistoryActivity activity;

  @Override public final void onClick(View v) {
    Intent intent = new Intent(activity.getAppContext(), MainActivity.class);
    intent.putExtra("pager_index", 1);
    activity.startActivity(intent);
  }

  public ReadHistoryMainClickListener(ReadHistoryActivity activity) {
    this.activity = activity;
  }
}

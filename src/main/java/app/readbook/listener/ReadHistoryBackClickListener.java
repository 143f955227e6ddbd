/*
 * Closes the reading history screen when its back control is tapped; finish is the only action and
 * no result is returned.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ReadHistoryActivity;

public final class ReadHistoryBackClickListener implements View.OnClickListener {

  public final ReadHistoryActivity activity;

  @Override public final void onClick(View v) {
    activity.finish();
  }

  public ReadHistoryBackClickListener(ReadHistoryActivity activity) {
    this.activity = activity;
  }
}

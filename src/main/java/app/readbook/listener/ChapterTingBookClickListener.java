/*
 * Sends a tap to the album chapter screen's own handleBack instead of finishing directly, so
 * whatever that method does also runs.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ChapterTingBookListActivity;

public final class ChapterTingBookClickListener implements View.OnClickListener {

  public final ChapterTingBookListActivity activity;

  @Override public final void onClick(View view) {
    ChapterTingBookListActivity.handleBack(activity);
  }

  public ChapterTingBookClickListener(ChapterTingBookListActivity activity) {
    this.activity = activity;
  }
}

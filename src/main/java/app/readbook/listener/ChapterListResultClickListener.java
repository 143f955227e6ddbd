/*
 * Sends the selected chapter index under book_id and the reversed flag under is_below back to the
 * caller with result code 12, then closes the screen.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.ChapterListActivity;

public final class ChapterListResultClickListener implements View.OnClickListener {

  public final ChapterListActivity activity;

  @Override public final void onClick(View view) {
    Intent intent = new Intent();
    intent.putExtra("book_id", ChapterListActivity.getSelectedIndex(activity));
    intent.putExtra("is_below", ChapterListActivity.isReversedOf(activity));
    activity.setResult(12, intent);
    activity.finish();
    // Runs after finish, which only schedules the close, so the activity's adapter can still be
    // released here.
    ChapterListActivity.runReleaseAdapter(activity);
  }

  public ChapterListResultClickListener(ChapterListActivity activity) {
    this.activity = activity;
  }
}

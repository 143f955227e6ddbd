/*
 * Clears the network-error view before chapters reload for the currently selected index, so the
 * error does not stay over the reloaded list.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ChapterListActivity;

public final class ChapterListSortClickListener implements View.OnClickListener {

  public final ChapterListActivity activity;

  @Override public final void onClick(View view) {
    ChapterListActivity.runHideNetworkError(activity);
    ChapterListActivity.runLoadChapters(activity, ChapterListActivity.getSelectedIndex(activity));
  }

  public ChapterListSortClickListener(ChapterListActivity activity) {
    this.activity = activity;
  }
}

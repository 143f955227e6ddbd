/*
 * On tap, hides the tag book screen's network error view and then shows its progress indicator;
 * nothing else starts here.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TagBooksActivity;

public final class TagBooksToolbarClickListener implements View.OnClickListener {

  public final TagBooksActivity activity;

  @Override public final void onClick(View v) {
    TagBooksActivity.hideNetworkErrorOf(activity);
    TagBooksActivity.showProgressOf(activity);
  }

  public TagBooksToolbarClickListener(TagBooksActivity activity) {
    this.activity = activity;
  }
}

/*
 * Closes the tag book list screen when its back control is tapped; finish is the only action and
 * no result is returned.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.TagBooksActivity;

public final class TagBooksBackClickListener implements View.OnClickListener {

  public final TagBooksActivity activity;

  @Override public final void onClick(View v) {
    activity.finish();
  }

  public TagBooksBackClickListener(TagBooksActivity activity) {
    this.activity = activity;
  }
}

package app.readbook.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelritec.readbook.view.activity.ChapterTingBookListActivity;

/**
 * Returns the tapped track's position in the album page's list to the caller with result code 12,
 * then closes.
 */
public final class ChapterTingItemClickListener implements AdapterView.OnItemClickListener {

  public final ChapterTingBookListActivity activity;

  @Override public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    Intent intent = new Intent();
    intent.putExtra("position", ChapterTingBookListActivity.playerPosition(activity, i));
    activity.setResult(12, intent);
    activity.finish();
  }

  public ChapterTingItemClickListener(ChapterTingBookListActivity activity) {
    this.activity = activity;
  }
}

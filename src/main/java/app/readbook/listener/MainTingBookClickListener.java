/*
 * Opens the listening detail page for the book last saved in the audio cache, passing its id, the
 * cached name under author_name, and the large cover from its cached track list.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import app.config2.AudioCache;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.pelritec.readbook.view.activity.MainActivity;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

public final class MainTingBookClickListener implements View.OnClickListener {

  public final MainActivity activity;

  @Override public final void onClick(View view) {
    AudioCache cache = AudioCache.getInstance(activity.getAppContext());
    String bookId = cache.getTingId();
    String tingName = cache.getTingName();
    TrackList trackList = cache.getTrackList(bookId);
    // With no cached track list for that id the cover is an empty string, and the detail page
    // still opens without an image URL.
    final String tingImg = trackList != null ? trackList.getCoverUrlLarge() : "";
    Intent intent = new Intent(activity.getAppContext(), BookTingDetailActivity.class);
    intent.putExtra("book_id", bookId);
    intent.putExtra("cover_img", tingImg);
    intent.putExtra("author_name", tingName);
    activity.startActivity(intent);
  }

  public MainTingBookClickListener(MainActivity activity) {
    this.activity = activity;
  }
}

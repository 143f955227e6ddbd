/*
 * Receives pages of album tracks from the Ximalaya SDK and merges them into the chapter screen's
 * list. A new page is appended to the activity's track list, its number is saved on the activity
 * and, when the cache holds that same list, on the cached TrackList too, which is then written
 * back under the book id before the adapter refreshes. Every path that returns normally, success
 * or error, ends by clearing the list view's loading state.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.config2.AudioCache;
import app.res.ResId;
import com.pelritec.readbook.view.activity.ChapterTingBookListActivity;
import com.pelritec.readbook.widget.LoadMoreListView;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ChapterTingBookDataCallback implements IDataCallBack<TrackList> {

  public final ChapterTingBookListActivity activity;

  @Override public void onSuccess(@Nullable TrackList trackList) {
    if (trackList != null) {
      // A response for the page already held is a repeat: it only stops the loading footer, so its
      // tracks are never appended twice.
      if (ChapterTingBookListActivity.getCurrentPage(activity) == trackList.getCurrentPage()) {
        Logger.INSTANCE.logDebug("current page added,return");
        LoadMoreListView listView = (LoadMoreListView) activity.findCachedView(ResId.list_ting_chapter);
        listView.setLoadCompleted();
        return;
      }
      List<Track> tracks = ChapterTingBookListActivity.getTracks(activity);
      if (tracks == null) Intrinsics.throwNpe();
      List<Track> newTracks = trackList.getTracks();
      // Appending comes before the cache lookups; for example, 40 held tracks and a 20-track page
      // leave 60 in the activity's list.
      tracks.addAll(newTracks);
      AudioCache audioCache = ChapterTingBookListActivity.getAudioCache(activity);
      if (audioCache == null) Intrinsics.throwNpe();
      TrackList list = audioCache.getTrackList(ChapterTingBookListActivity.getBookId(activity));
      if (list == null) Intrinsics.throwNpe();
      // The page number is saved in both the cache and the activity. Holding page 2, a page-3
      // response is appended and both become 3; a second page-3 response is then ignored. A
      // sorted list is the screen's own: the cache keeps its pages.
      if (list.getTracks() == tracks) list.setCurrentPage(trackList.getCurrentPage());
      ChapterTingBookListActivity.setCurrentPage(activity, trackList.getCurrentPage());
      audioCache = ChapterTingBookListActivity.getAudioCache(activity);
      if (audioCache == null) Intrinsics.throwNpe();
      // The cached TrackList is stored back even when only the activity's page moved; the log
      // below shows the cached page, which can lag the activity's for a sorted list.
      audioCache.putTrackList(ChapterTingBookListActivity.getBookId(activity), list);
      ChapterTingBookListActivity.refreshAdapter(activity);
      Logger.INSTANCE.logDebug("success cur page " + list.getCurrentPage() + " total " + list.getTracks().size());
    }
    LoadMoreListView listView = (LoadMoreListView) activity.findCachedView(ResId.list_ting_chapter);
    listView.setLoadCompleted();
  }

  /**
   * Errors keep the current tracks and page, show the load-error view and end the loading footer;
   * the error code is not used.
   */
  @Override public void onError(int i, @Nullable String s) {
    Logger.INSTANCE.logDebug("error " + s);
    ChapterTingBookListActivity.showLoadError(activity);
    LoadMoreListView listView = (LoadMoreListView) activity.findCachedView(ResId.list_ting_chapter);
    listView.setLoadCompleted();
  }

  public ChapterTingBookDataCallback(ChapterTingBookListActivity activity) {
    super();
    this.activity = activity;
  }
}

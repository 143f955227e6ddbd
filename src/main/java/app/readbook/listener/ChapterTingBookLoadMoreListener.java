/*
 * Handles load-more requests for the chapter list in ChapterTingBookListActivity by reading the
 * cached track list for the current book from the activity's AudioCache. If more pages remain, it
 * sets the next page number and reloads chapters in the current sort order. Otherwise it marks the
 * list_ting_chapter list as completed.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.ChapterTingBookListActivity;
import com.pelritec.readbook.widget.LoadMoreListView;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import app.config2.AudioCache;
import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class ChapterTingBookLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    public final ChapterTingBookListActivity activity;

    @Override
    public final void onLoadMore() {
        AudioCache audioCache = ChapterTingBookListActivity.getAudioCache(activity);
        // A null AudioCache, or a null cached track list, raises NullPointerException through
        // throwNpe; nothing here catches it.
        if (audioCache != null) {
            TrackList trackList = audioCache.getTrackList(ChapterTingBookListActivity.getBookId(activity));
            if (trackList != null) {
                int currentPage = trackList.getCurrentPage();
                // On page 2 of 5 the page number becomes "3" and chapters reload; on page 5 of 5
                // no load is made.
                if (currentPage < trackList.getTotalPage()) {
                    ChapterTingBookListActivity.setPageNumber(activity, String.valueOf(currentPage + 1));
                    ChapterTingBookListActivity.loadChapters(activity,
                            ChapterTingBookListActivity.getSortOrder(activity));
                } else {
                    ((LoadMoreListView) activity.findCachedView(ResId.list_ting_chapter)).setLoadCompleted();
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public ChapterTingBookLoadMoreListener(ChapterTingBookListActivity activity) {
        this.activity = activity;
    }
}

/*
 * Answers the chapter list's load-more request by marking loading finished straight away; no
 * chapters are fetched here, so the list footer only returns to idle.
 */
package app.readbook.listener;

import app.res.ResId;
import com.pelritec.readbook.view.activity.ChapterListActivity;
import com.pelritec.readbook.widget.LoadMoreListView;

public final class ChapterListLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

  public final ChapterListActivity activity;

  @Override public final void onLoadMore() {
    LoadMoreListView listView = (LoadMoreListView) activity.findCachedView(ResId.list_chapter);
    listView.setLoadCompleted();
  }

  public ChapterListLoadMoreListener(ChapterListActivity activity) {
    this.activity = activity;
  }
}

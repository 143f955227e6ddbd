/*
 * Click handler bound to one search recommendation. On each click it looks up the
 * SearchRecommendAdapter's current SearchRecommendListener and passes it the stored
 * recommendation. It does nothing when no listener is set.
 */
package app.ui.adapter;

import android.view.View;

import app.reader.callback.SearchRecommendListener;

import com.pelritec.readbook.bean.SearchRecommend;
import kotlin.jvm.internal.Intrinsics;

public final class BookRecommendClickListener implements View.OnClickListener {
    public final SearchRecommend.DataBeanX.DataBean recommendBean;
    public final SearchRecommendAdapter owner;

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter at click time rather than at construction, so a
        // listener set after this handler was created is still used.
        if (SearchRecommendAdapter.getSearchItemListener(this.owner) != null) {
            SearchRecommendListener searchItemListener = SearchRecommendAdapter.getSearchItemListener(this.owner);
            if (searchItemListener != null) {
                searchItemListener.onSearchRecommendSelected(this.recommendBean);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public BookRecommendClickListener(SearchRecommendAdapter searchRecommendAdapter, SearchRecommend.DataBeanX.DataBean dataBean) {
        this.owner = searchRecommendAdapter;
        this.recommendBean = dataBean;
    }
}

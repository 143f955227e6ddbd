/*
 * When the view is tapped, hands the recommendation DataBean bound to it to
 * SearchRecommendAdapter's search item listener through onSearchRecommendSelected.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.SearchRecommend;

import app.reader.callback.SearchRecommendListener;

public final class SearchRecommendClickListener implements View.OnClickListener {
    public final SearchRecommendAdapter owner;
    public final SearchRecommend.DataBeanX.DataBean bean;

    public SearchRecommendClickListener(SearchRecommendAdapter searchRecommendAdapter, SearchRecommend.DataBeanX.DataBean dataBean) {
        this.owner = searchRecommendAdapter;
        this.bean = dataBean;
    }

    @Override
    public final void onClick(View view) {
        // The listener comes from the adapter at tap time, and with none set the tap is dropped.
        // The bean is always the one passed in at construction.
        if (SearchRecommendAdapter.getSearchItemListener(this.owner) != null) {
            SearchRecommendListener searchRecommendListener = SearchRecommendAdapter.getSearchItemListener(this.owner);
            if (searchRecommendListener != null) {
                searchRecommendListener.onSearchRecommendSelected(bean);
                return;
            }
        }
    }
}

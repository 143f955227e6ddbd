/*
 * On a tap, reports the SearchBean stored at construction to SearchAdapter's listener as
 * onSearchResult.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.SearchBean;

import app.reader.callback.SearchListener;

public final class SearchTapListener implements View.OnClickListener {
    public final SearchAdapter owner;
    public final SearchBean searchBean;

    public SearchTapListener(SearchAdapter searchAdapter, SearchBean searchBean) {
        this.owner = searchAdapter;
        this.searchBean = searchBean;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is reported when the adapter has no listener. The same bean object is passed on
        // every tap.
        if (SearchAdapter.getListener(this.owner) != null) {
            SearchListener searchListener = SearchAdapter.getListener(this.owner);
            if (searchListener != null) {
                searchListener.onSearchResult(searchBean);
                return;
            }
        }
    }
}

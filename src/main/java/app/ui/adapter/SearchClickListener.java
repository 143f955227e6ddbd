/*
 * When the row is tapped, delivers the SearchBean bound to it to SearchAdapter's SearchListener
 * via onSearchResult.
 */
package app.ui.adapter;

import android.view.View;

import com.pelritec.readbook.bean.SearchBean;

import app.reader.callback.SearchListener;

public final class SearchClickListener implements View.OnClickListener {
    public final SearchAdapter owner;
    public final SearchBean searchBean;

    public SearchClickListener(SearchAdapter searchAdapter, SearchBean searchBean) {
        this.owner = searchAdapter;
        this.searchBean = searchBean;
    }

    @Override
    public final void onClick(View view) {
        // The bean is the object given at construction, not looked up by position. It stays the
        // same even if the adapter's data changes later.
        if (SearchAdapter.getListener(this.owner) != null) {
            SearchListener searchListener = SearchAdapter.getListener(this.owner);
            if (searchListener != null) {
                searchListener.onSearchResult(searchBean);
                return;
            }
        }
    }
}

/*
 * Shows the saved search history on SearchPresenter's view, limited to the first 20 entries.
 */
package app.presenter;

import com.pelritec.readbook.bean.SearchBean;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class SearchListConsumer implements Consumer<List<SearchBean>> {
    public final SearchPresenter owner;

    @Override
    public final void accept(List<SearchBean> list) {
        // For 25 entries, subList(0, 20) passes entries 0 to 19 as a view backed by the same list.
        if (list.size() > 20) {
            SearchPresenter.getView(owner).showSearchHistory(list.subList(0, 20));
        } else {
            SearchPresenter.getView(owner).showSearchHistory(list);
        }
    }

    public SearchListConsumer(SearchPresenter outer) {
        this.owner = outer;
    }
}

/*
 * Passes a hot-words reply straight to SearchPresenter's view. There is no code check or null
 * check before showHotWords.
 */
package app.presenter;

import com.pelritec.readbook.bean.SearchHotBean;

import io.reactivex.functions.Consumer;

public final class SearchHotConsumer implements Consumer<SearchHotBean> {
    public final SearchPresenter owner;

    @Override
    public final void accept(SearchHotBean it) {
        SearchPresenter.getView(owner).showHotWords(it);
    }

    public SearchHotConsumer(SearchPresenter outer) {
        this.owner = outer;
    }
}

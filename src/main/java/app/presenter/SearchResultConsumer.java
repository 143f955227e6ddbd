/*
 * Merges one page of search results and recommendations into SearchPresenter's lists and refreshes
 * the view. The append flag set at construction decides whether existing entries are cleared
 * first. The page numbers from the reply are written back to the presenter and then decide whether
 * the view keeps its load-more indicator.
 */
package app.presenter;

import com.pelritec.readbook.bean.SearchResultBean;

import java.util.List;

import app.logging.Logger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultConsumer implements Consumer<SearchResultBean> {
    /**
     * False for a new search, which clears both lists before adding. True for a further page,
     * which adds to the entries already there.
     */
    public final boolean append;
    public final SearchPresenter owner;

    @Override
    public final void accept(SearchResultBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // Code 0 shows the empty state and leaves both lists and the paging fields unchanged.
        if (it.getCode() == 0) {
            Logger.INSTANCE.logDebug("搜索结果异常");
            SearchPresenter.getView(owner).showEmpty();
            return;
        }
        SearchResultBean.DataBeanX data = it.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
        List<SearchResultBean.DataBeanX.DataBean> tempData = data.getData();
        if (!append && SearchPresenter.getSearchResults(owner).size() > 0) {
            SearchPresenter.getSearchResults(owner).clear();
        }
        List searchResults = SearchPresenter.getSearchResults(owner);
        // A null result list makes this check throw before any item is added. With 10 new entries
        // and append set to true, the 10 entries are added after those already present.
        Intrinsics.checkExpressionValueIsNotNull(tempData, "tempData");
        searchResults.addAll(tempData);
        // Paging is updated only when the merged list is non-empty. current_page arrives as a
        // string and is parsed, so a non-numeric value throws NumberFormatException.
        if (SearchPresenter.getSearchResults(owner).size() > 0) {
            SearchPresenter searchPresenter2 = owner;
            SearchResultBean.DataBeanX data2 = it.getData();
            Intrinsics.checkExpressionValueIsNotNull(data2, "it.data");
            String current_page = data2.getCurrent_page();
            Intrinsics.checkExpressionValueIsNotNull(current_page, "it.data.current_page");
            SearchPresenter.setCurrentPage(searchPresenter2, Integer.parseInt(current_page));
            SearchPresenter searchPresenter3 = owner;
            SearchResultBean.DataBeanX data3 = it.getData();
            Intrinsics.checkExpressionValueIsNotNull(data3, "it.data");
            SearchPresenter.setTotalPages(searchPresenter3, data3.getLast_page());
        }
        SearchPresenter.getView(owner).showSearchResults(SearchPresenter.getSearchResults(owner));
        SearchResultBean.RecommendBean recommend = it.getRecommend();
        Intrinsics.checkExpressionValueIsNotNull(recommend, "it.recommend");
        List<SearchResultBean.RecommendBean.DataBeanXX> tempRecommendData = recommend.getData();
        if (!append && SearchPresenter.getRecommendList(owner).size() > 0) {
            SearchPresenter.getRecommendList(owner).clear();
        }
        List recommendList = SearchPresenter.getRecommendList(owner);
        Intrinsics.checkExpressionValueIsNotNull(tempRecommendData, "tempRecommendData");
        recommendList.addAll(tempRecommendData);
        // Recommendation paging is written to the same current-page and total-pages fields. When
        // the recommend list is non-empty, its values replace those taken from the search results.
        if (SearchPresenter.getRecommendList(owner).size() > 0) {
            SearchPresenter searchPresenter5 = owner;
            SearchResultBean.RecommendBean recommend2 = it.getRecommend();
            Intrinsics.checkExpressionValueIsNotNull(recommend2, "it.recommend");
            String current_page2 = recommend2.getCurrent_page();
            Intrinsics.checkExpressionValueIsNotNull(current_page2, "it.recommend.current_page");
            SearchPresenter.setCurrentPage(searchPresenter5, Integer.parseInt(current_page2));
            SearchPresenter searchPresenter6 = owner;
            SearchResultBean.RecommendBean recommend3 = it.getRecommend();
            Intrinsics.checkExpressionValueIsNotNull(recommend3, "it.recommend");
            SearchPresenter.setTotalPages(searchPresenter6, recommend3.getLast_page());
        }
        SearchPresenter.getView(owner).showSearchRecommend(SearchPresenter.getRecommendList(owner));
        // At current page 2 of 5 the view keeps loading enabled. At 5 of 5, or at any current page
        // past the total, loading is turned off.
        if (SearchPresenter.getCurrentPage(owner) < SearchPresenter.getTotalPages(owner)) {
            boolean z = false;
            if (SearchPresenter.getCurrentPage(owner) < SearchPresenter.getTotalPages(owner)) {
                z = true;
            }
            SearchPresenter.getView(owner).setSearchLoading(z);
            return;
        }
        SearchPresenter.getView(owner).setSearchLoading(false);
    }

    public SearchResultConsumer(SearchPresenter outer, boolean append) {
        this.owner = outer;
        this.append = append;
    }
}

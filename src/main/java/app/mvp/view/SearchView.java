/*
 * Search screen: receives saved history, hot words, suggestions, result pages and recommendations
 * from a presenter, and toggles a loading indicator around requests.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.SearchBean;
import com.pelritec.readbook.bean.SearchHotBean;
import com.pelritec.readbook.bean.SearchRecommend;
import com.pelritec.readbook.bean.SearchResultBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SearchView extends BaseView {

    void showSearchHistory(@NotNull List<SearchBean> searchList);

    void showSearchResults(@NotNull List<SearchResultBean.DataBeanX.DataBean> results);

    void setSearchLoading(boolean isShowLoading);

    void showHotWords(@NotNull SearchHotBean searchHotBean);

    void showSearchSuggest(@NotNull List<SearchRecommend.DataBeanX.DataBean> results);

    void showSearchRecommend(@NotNull List<SearchResultBean.RecommendBean.DataBeanXX> results);

    /**
     * No results or no suggestions: the screen handles it as a failed load.
     */
    default void showEmpty() {
        // The empty case reuses BaseView's destroy, so whatever an implementer does there also
        // runs when a search finds nothing; override showEmpty for a distinct empty state.
        destroy();
    }
}

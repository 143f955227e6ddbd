/*
 * Handles search suggestion replies for SearchPresenter. Code 1 stores the data on the presenter
 * and shows its inner list. Code 2 shows the empty state, and any other code changes nothing.
 */
package app.presenter;

import com.pelritec.readbook.bean.SearchRecommend;

import java.util.List;

import app.mvp.view.SearchView;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SearchRecommendConsumer implements Consumer<SearchRecommend> {
    public final SearchPresenter owner;

    @Override
    public final void accept(SearchRecommend it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it.getCode() == 1) {
            // The data is stored before the null checks below. It is therefore kept even when
            // showing the list throws on a null inner value.
            SearchPresenter.setRecommendData(owner, it.getData());
            SearchView view = SearchPresenter.getView(owner);
            SearchRecommend.DataBeanX data = it.getData();
            Intrinsics.checkExpressionValueIsNotNull(data, "it.data");
            List<SearchRecommend.DataBeanX.DataBean> list = data.getData();
            Intrinsics.checkExpressionValueIsNotNull(list, "it.data.data");
            view.showSearchSuggest(list);
        } else if (it.getCode() == 2) {
            SearchPresenter.getView(owner).showEmpty();
        }
    }

    public SearchRecommendConsumer(SearchPresenter outer) {
        this.owner = outer;
    }
}

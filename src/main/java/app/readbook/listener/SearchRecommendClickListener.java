/*
 * Callback for recommended search items: the selected DataBean is forwarded unchanged to the
 * activity's callOpenBookDetail, with no checks or filtering here.
 */
package app.readbook.listener;

import app.reader.callback.SearchRecommendListener;
import com.pelritec.readbook.bean.SearchRecommend;
import com.pelritec.readbook.view.activity.SearchActivity;

import org.jetbrains.annotations.NotNull;

public final class SearchRecommendClickListener implements SearchRecommendListener {
    public final SearchActivity activity;

    public SearchRecommendClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchRecommendSelected(@NotNull SearchRecommend.DataBeanX.DataBean searchBean) {
        SearchActivity.callOpenBookDetail(activity, searchBean);
    }
}

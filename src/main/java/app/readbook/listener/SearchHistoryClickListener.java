/*
 * Runs a search from a tapped history entry: the entry's name is written into the search box and
 * then searched through the activity.
 */
package app.readbook.listener;

import android.widget.EditText;

import com.pelritec.readbook.bean.SearchBean;
import com.pelritec.readbook.view.activity.SearchActivity;

import org.jetbrains.annotations.NotNull;

import app.reader.callback.SearchListener;
import app.res.ResId;

public final class SearchHistoryClickListener implements SearchListener {
    public final SearchActivity activity;

    @Override
    public void onSearchResult(@NotNull SearchBean searchBean) {
        // If setting the text throws, the search is skipped and nothing is reported.
        try {

            ((EditText) activity.findCachedView(ResId.et_search_action)).setText(searchBean.getName());

            // This local shadows the field and holds the same activity.
            SearchActivity activity = this.activity;
            String name = searchBean.getName();
            SearchActivity.callSearchKeyword(activity, name);
        } catch (Exception e) {
        }
    }

    public SearchHistoryClickListener(SearchActivity activity){
        this.activity = activity;
    }
}

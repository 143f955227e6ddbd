/*
 * Handles taps in the main search results list. Position -1 opens the search web page for the
 * current keyword. Other positions open book detail with the result's id under book_id. Any
 * exception ends the tap with no navigation and nothing logged.
 */
package app.readbook.listener;

import android.content.Intent;

import com.pelritec.readbook.bean.SearchResultBean;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.SearchActivity;

import app.reader.callback.PositionListener;

public final class SearchResultClickListener implements PositionListener {
    public final SearchActivity activity;

    @Override
    public void onItemChosen(int position) {
        try {
            if (position == -1) {
                SearchActivity.callOpenSearchWebPage(activity, SearchActivity.getKeyword(activity));
            } else {
                // Indexes the main result list, separate from the recommendation list.
                SearchResultBean.DataBeanX.DataBean value = SearchActivity.getResultList(activity).get(position);
                Intent intent = new Intent(activity.getAppContext(), BookDetailActivity.class);
                intent.putExtra("book_id", value.getBook_id());
                activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }

    public SearchResultClickListener(SearchActivity activity){
        this.activity = activity;
    }
}

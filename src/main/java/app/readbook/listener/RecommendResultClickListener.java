/*
 * Handles taps in the recommended results of a search. Position -1 opens the search web page for
 * the current keyword. Any other position opens book detail for that recommendation, passing its
 * id as the book_id extra. Exceptions, such as a position past the list end, are logged and the
 * tap does nothing further.
 */
package app.readbook.listener;

import android.content.Intent;

import com.pelritec.readbook.bean.SearchResultBean;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.SearchActivity;

import app.logging.Logger;
import app.reader.callback.PositionListener;

public final class RecommendResultClickListener implements PositionListener {
    public final SearchActivity activity;

    @Override
    public void onItemChosen(int position) {
        try {
            if (position == -1) {
                SearchActivity.callOpenSearchWebPage(activity, SearchActivity.getKeyword(activity));
            } else {

                // Indexes the recommendation list, not the main result list.
                SearchResultBean.RecommendBean.DataBeanXX value = SearchActivity.getRecommendResults(activity).get(position);
                Intent intent = new Intent(activity.getAppContext(), BookDetailActivity.class);
                intent.putExtra("book_id", value.getBook_id());
                activity.startActivity(intent);
            }
        } catch (Exception e2) {
            Logger.logError(e2);
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }

    public RecommendResultClickListener(SearchActivity activity){
        this.activity = activity;
    }
}

/*
 * Menu click handler that behaves like the search-bar handler: it calls triggerHistoryPopup unless
 * progress is showing, in which case the click is ignored.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchMenuListener implements View.OnClickListener {
    public final SearchActivity activity;

    @Override
    public final void onClick(View view) {
        if (SearchActivity.isProgressShowing(activity)) {
            return;
        }
        SearchActivity.triggerHistoryPopup(activity);
    }

    public SearchMenuListener(SearchActivity activity) {
        this.activity = activity;
    }
}

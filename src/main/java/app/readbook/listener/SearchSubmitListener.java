/*
 * Runs the search screen's submit through triggerSubmitSearch on click, skipped entirely while the
 * activity reports progress showing, so taps made then start nothing.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchSubmitListener implements View.OnClickListener {
    
    public final SearchActivity activity;

    public SearchSubmitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SearchActivity.isProgressShowing(activity)) return;
        SearchActivity.triggerSubmitSearch(activity);
    }
}

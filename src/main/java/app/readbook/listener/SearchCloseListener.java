/*
 * Close click handler that finishes SearchActivity. While isProgressShowing is true, the click is
 * dropped and the screen stays open.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchCloseListener implements View.OnClickListener {
    public final SearchActivity activity;

    @Override
    public final void onClick(View view) {
        //Ignore clicks while progress is showing
        if (SearchActivity.isProgressShowing(activity)) {
            return;
        }
        activity.finish();
    }

    public SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }
}

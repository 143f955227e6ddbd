/*
 * Forwards the progress helper's refresh callback to the search activity: each onRefresh call
 * hands the stored activity to the static triggerReload.
 */
package app.readbook.listener;

import app.ui.popup.ProgressHelper;

import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchRefreshListener2 implements ProgressHelper.RefreshListener {
    public final SearchActivity activity;

    public SearchRefreshListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SearchActivity.triggerReload(activity);
    }
}

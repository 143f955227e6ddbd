/*
 * Click handler that empties the et_search_action field and ignores the click while progress is
 * showing.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.EditText;

import app.readbook.R;
import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchClearListener implements View.OnClickListener {
    public final SearchActivity activity;

    @Override
    public final void onClick(View view) {
        if (SearchActivity.isProgressShowing(activity)) {
            return;
        }
        EditText searchText = (EditText) activity.findCachedView(R.id.et_search_action);
        // Clearing the existing Editable keeps the same text object on the EditText instead of
        // setting new text.
        searchText.getText().clear();
    }

    public SearchClearListener(SearchActivity activity) {
        this.activity = activity;
    }
}

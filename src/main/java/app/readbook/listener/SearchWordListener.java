/*
 * Callback for a chosen search word: it writes the word into et_search_action so the field shows
 * it, then runs callSearchKeyword with the same string.
 */
package app.readbook.listener;

import android.widget.EditText;

import app.readbook.R;
import app.reader.callback.StringListener;
import com.pelritec.readbook.view.activity.SearchActivity;

import org.jetbrains.annotations.NotNull;

public final class SearchWordListener implements StringListener {
    public final SearchActivity activity;

    public SearchWordListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringSelected(@NotNull String searchData) {
        // An exception from either step is caught and discarded, so a failure leaves no log and no
        // message.
        try {
            ((EditText) activity.findCachedView(R.id.et_search_action)).setText(searchData);
            SearchActivity.callSearchKeyword(activity, searchData);
        } catch (Exception exception) {
        }
    }
}

/*
 * Keyboard action handler for the search field. On the search action it hides the keyboard and
 * takes the typed keyword, falling back to the hot-search key when the field is empty. It then
 * either runs the search or shows a toast if the keyword is still empty.
 */
package app.readbook.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.readbook.R;
import app.logging.CommonUtils;
import app.ui.util.ToastUtil;
import com.pelritec.readbook.bean.SearchHotBean;
import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        //hide keyboard and trigger search keyword

        if (SearchActivity.isProgressShowing(activity)) {
            // Returning true while progress is showing consumes every editor action, search or
            // not, so no new search starts during that time.
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CommonUtils.hideKeyboard(activity);
            EditText searchText = (EditText) activity.findCachedView(R.id.et_search_action);
            SearchActivity.setMKeyword(activity, searchText.getText().toString());

            // If the input is empty and a hot-search bean is present, that bean's key is used, so
            // pressing search on an empty field searches the suggested term.
            if (SearchActivity.getMKeyword(activity).length() == 0 && SearchActivity.getMSearchHotBean(activity) != null) {
                SearchHotBean searchHotBean = SearchActivity.getMSearchHotBean(activity);
                SearchActivity.setMKeyword(activity, searchHotBean.getKey());
            }
            if (SearchActivity.getMKeyword(activity).length() == 0) {
                ToastUtil.show(activity.getAppContext(), activity.getString(R.string.search_content_not_null), Toast.LENGTH_SHORT);
                return true;
            }
            SearchActivity.callSearchKeyword(activity, SearchActivity.getMKeyword(activity));
            return true;
        }
        // Other actions return false, so the default handling proceeds.
        return false;
    }

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }
}

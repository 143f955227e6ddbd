/*
 * One button both clears and goes back on the search screen. Unless progress is showing, it always
 * empties the search field. If results are shown, it hides the result container and shows
 * ll_search_reci, ll_search_tuijian and ll_search_history again; otherwise it finishes the
 * activity. So on a result page the first click returns to those panels and a second click closes
 * the screen.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.R;
import com.pelritec.readbook.view.activity.SearchActivity;

public final class SearchClearOrBackListener implements View.OnClickListener {
    
    public final SearchActivity activity;

    public SearchClearOrBackListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SearchActivity.isProgressShowing(activity)) return;
        EditText et_search_action = (EditText) activity.findCachedView(R.id.et_search_action);
        et_search_action.getText().clear();
        if (SearchActivity.isShowingResult(activity)) {
            SearchActivity.setShowingResult(activity, false);
            LinearLayout ll_search_result_container = (LinearLayout) activity.findCachedView(R.id.ll_search_result_container);
            ll_search_result_container.setVisibility(View.GONE);
            LinearLayout ll_search_reci = (LinearLayout) activity.findCachedView(R.id.ll_search_reci);
            ll_search_reci.setVisibility(View.VISIBLE);
            LinearLayout ll_search_tuijian = (LinearLayout) activity.findCachedView(R.id.ll_search_tuijian);
            ll_search_tuijian.setVisibility(View.VISIBLE);
            LinearLayout ll_search_history = (LinearLayout) activity.findCachedView(R.id.ll_search_history);
            ll_search_history.setVisibility(View.VISIBLE);
        } else {
            activity.finish();
        }
    }
}

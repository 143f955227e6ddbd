/*
 * Shows the search progress popup once, on the first global layout after the activity's data is
 * ready. Layout callbacks repeat, so the added flag set here makes later calls return at once.
 * Until data is ready, each call returns without setting the flag.
 */
package app.readbook.listener;

import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.PopupWindow;

import com.pelritec.readbook.view.activity.SearchActivity;

import app.ui.popup.ProgressHelper;

public final class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SearchActivity activity;

    @Override
    public final void onGlobalLayout() {

        if (SearchActivity.isLayoutListenerAdded(activity) || !SearchActivity.isDataReady(activity)) {
            return;
        }

        SearchActivity.setLayoutListenerAdded(activity, true);
        // The helper is stored on the activity before use, so the getters below return this
        // instance. Being a PopupWindow, it is shown over the window's decor view.
        SearchActivity.setProgressHelper(activity, new ProgressHelper(activity));

        ProgressHelper helper = SearchActivity.getProgressHelper(activity);
        helper.setSearchListener(new SearchRefreshListener2(activity));

        PopupWindow helper2 = SearchActivity.getProgressHelper(activity);
        Window window = activity.getWindow();
        helper2.showAtLocation(window.getDecorView(), 17, 0, 0);
    }
    public SearchLayoutListener(SearchActivity activity){
        this.activity = activity;
    }
}

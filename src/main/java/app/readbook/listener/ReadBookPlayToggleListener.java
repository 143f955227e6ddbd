/*
 * Click handler that chooses between two presenter calls: saveBookmark when the presenter's
 * isNightMode is true, and prepareNextPage otherwise.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookPlayToggleListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    @Override
    public final void onClick(View view) {
        // The branch is chosen on each click from the current value of isNightMode; this listener
        // caches nothing.
        if (ReadBookActivity.getMPresenter(activity).isNightMode()) {
            ReadBookActivity.getMPresenter(activity).saveBookmark();
        } else {
            ReadBookActivity.getMPresenter(activity).prepareNextPage();
        }
    }

    public ReadBookPlayToggleListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}

/*
 * On each click, calls ChapterListActivity.runToggleSortOrder for the activity given at
 * construction. The click does nothing else.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ChapterListActivity;

public final class ChapterListOpenListener implements View.OnClickListener {
    public final ChapterListActivity activity;

    public ChapterListOpenListener(ChapterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChapterListActivity.runToggleSortOrder(activity);
    }
}

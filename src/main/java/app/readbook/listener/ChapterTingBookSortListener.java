/*
 * Click handler that flips the sort order of ChapterTingBookListActivity and then reloads its
 * chapters. The toggle must come first, so that getSortOrder hands loadChapters the new order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ChapterTingBookListActivity;

public final class ChapterTingBookSortListener implements View.OnClickListener {
    public final ChapterTingBookListActivity activity;

    @Override
    public final void onClick(View v) {
        ChapterTingBookListActivity.toggleSortOrder(activity);
        ChapterTingBookListActivity.loadChapters(activity,
                ChapterTingBookListActivity.getSortOrder(activity));
    }

    public ChapterTingBookSortListener(ChapterTingBookListActivity activity) {
        this.activity = activity;
    }
}

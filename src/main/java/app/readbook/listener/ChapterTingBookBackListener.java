/*
 * Click handler that finishes the ChapterTingBookListActivity passed to its constructor, closing
 * that chapter list screen when its view is clicked.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ChapterTingBookListActivity;

public final class ChapterTingBookBackListener implements View.OnClickListener {
    public final ChapterTingBookListActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public ChapterTingBookBackListener(ChapterTingBookListActivity activity) {
        this.activity = activity;
    }
}

/*
 * Opens the chapter list screen from the audio book detail screen on click. Clicks are ignored
 * while the detail activity shows progress. Otherwise the activity's track list is stored in the
 * play helper under the book id, and the list activity starts for result with request code 11,
 * carrying the book id and the current chapter index. The click is then recorded through the
 * presenter.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import app.config2.AudioCache;
import app.presenter.TrackEvents;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.pelritec.readbook.view.activity.ChapterTingBookListActivity;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

/**
 * 有声详情-选集
 */
public final class BookTingChapterListListener implements View.OnClickListener {
    
    public final BookTingDetailActivity activity;

    public BookTingChapterListListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if ((BookTingDetailActivity.isProgressVisible(activity))) return;
        AudioCache playHelper = BookTingDetailActivity.getPlayHelper(activity);
        // A null play helper or a null track list ends in a NullPointerException rather than a
        // quiet return, so the list screen is never started without both.
        if (playHelper != null) {
            String bookId = BookTingDetailActivity.getBookId(activity);
            TrackList trackList = BookTingDetailActivity.getTrackList(activity);
            if (trackList != null) {
                // The track list is handed over through the play helper keyed by book id, not
                // through the intent; only the id and chapter index travel as extras.
                playHelper.putTrackList(bookId, trackList);
                Intent intent = new Intent(activity.getAppContext(), ChapterTingBookListActivity.class);
                intent.putExtra("book_id", BookTingDetailActivity.getBookId(activity));
                intent.putExtra("chapter", BookTingDetailActivity.getCurrentChapterIndex(activity));
                activity.startActivityForResult(intent, 11);
                BookTingDetailActivity.getPresenter(activity).recordEvent(TrackEvents.events.chapterListClicked());
                return;
            } else throw new NullPointerException();
        } else throw new NullPointerException();
    }
}

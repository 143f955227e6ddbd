/*
 * Click handler that moves the activity's mClickChapterIndex forward by one and loads that
 * chapter, stopping at the last chapter. It then calls setMenuVisible with the getDurChapterIndex
 * value of the loaded chapter's entry.
 */
package app.readbook.listener;

import android.view.View;

import app.logging.Logger;
import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookNextChapterListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    @Override
    public final void onClick(View view) {
        Logger.logDebug("mClickChapterIndex " + ReadBookActivity.getMClickChapterIndex(activity));
        // An index of 0 is first replaced by the presenter's getTotalPages value and then
        // incremented; with getTotalPages at 5, a zero index becomes 6.
        if (ReadBookActivity.getMClickChapterIndex(activity) == 0) {
            ReadBookActivity.setMClickChapterIndex(activity, ReadBookActivity.getMPresenter(activity).getTotalPages());
        }
        ReadBookActivity.setMClickChapterIndex(activity, ReadBookActivity.getMClickChapterIndex(activity) + 1);
        ReadBookActivity.getMClickChapterIndex(activity);
        ReadHistoryBean bookHistoryBean = ReadBookActivity.getMPresenter(activity).getBookHistoryBean();
        BookInfoBean bookInfoBean = bookHistoryBean.getBookInfoBean();
        int chapterCount = bookInfoBean.getChapterlist().size();
        // The index is clamped to the last valid position: with 10 chapters, any index of 10 or
        // more becomes 9.
        if (ReadBookActivity.getMClickChapterIndex(activity) >= chapterCount) {
            ReadBookActivity.setMClickChapterIndex(activity, chapterCount - 1);
        }
        ReadBookActivity.loadChapterAt(activity, ReadBookActivity.getMClickChapterIndex(activity));
        // The history and chapter list are fetched again after loadChapterAt, and the entry is
        // taken at the same clamped index.
        ReadHistoryBean currentHistoryBean = ReadBookActivity.getMPresenter(activity).getBookHistoryBean();
        BookInfoBean currentBookInfoBean = currentHistoryBean.getBookInfoBean();
        ChapterListBean chapterList = currentBookInfoBean.getChapterlist().get(ReadBookActivity.getMClickChapterIndex(activity));
        int phraseCount = chapterList.getDurChapterIndex();
        ReadBookActivity.getMPresenter(activity).setMenuVisible(phraseCount, false);
    }

    public ReadBookNextChapterListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}

/*
 * Confirm and cancel callbacks for a reader dialog that serves two purposes, chosen by the
 * activity's exit-confirm flag. In exit mode, confirming marks the exit as confirmed and either
 * leaves reading or, when the book is not on the shelf, adds it. Otherwise confirming reloads the
 * current chapter from its start. Cancel acts only in exit mode, where it refreshes the read view.
 */
package app.readbook.listener;

import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.view.activity.ReadBookActivity;

import app.logging.Logger;
import app.reader.callback.CancelListener;

public final class ReadChapterListener implements CancelListener {
    public final ReadBookActivity activity;

    @Override
    public void onConfirm() {
        try {
            if (ReadBookActivity.isExitConfirm(activity)) {
                // The confirmed flag is set even if the presenter call below throws.
                ReadBookActivity.setExitConfirmed(activity, true);
                if (ReadBookActivity.getPresenter(activity).isInBookShelf()) {
                    ReadBookActivity.getPresenter(activity).exitReading();
                } else {
                    ReadBookActivity.getPresenter(activity).addToBookShelf();
                }
            } else {
                // The current position is mapped through the chapter list to the entry's own
                // index, which is then loaded at offset 0L.
                int chapterIndex = ReadBookActivity.getPresenter(activity).getCurrentChapterIndex();
                ReadHistoryBean bean = ReadBookActivity.getPresenter(activity).getBookHistoryBean();
                BookInfoBean bookInfoBean = bean.getBookInfoBean();
                ChapterListBean chapterListBean = bookInfoBean.getChapterlist().get(chapterIndex);
                int durChapterIndex = chapterListBean.getDurChapterIndex();
                ReadBookActivity.getPresenter(activity).loadChapter(durChapterIndex, 0L, true);
                // Runs only after loadChapter returns; if anything above throws, this is skipped
                // and the error logged.
                ReadBookActivity.onChapterJumped(activity);
            }

        } catch (Exception e2) {
            Logger.logError(e2);
        }
    }

    @Override
    public void onCancel() {
        if (ReadBookActivity.isExitConfirm(activity)) {
            ReadBookActivity.updateReadView(activity);
        }
    }

    public ReadChapterListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}

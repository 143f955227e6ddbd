/*
 * Steps the reader back one chapter per tap. The activity's clicked-chapter index is the cursor:
 * it is seeded from the presenter's current chapter when zero, decremented, clamped at zero and
 * highlighted via selectChapter. It is then mapped through the history's chapter list to the index
 * the presenter jumps to.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.bean.BookInfoBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ChapterPrevListener implements View.OnClickListener {

    public final ReadBookActivity activity;

    @Override
    public final void onClick(View view) {
        // Zero doubles as the unset value. From chapter 5 the first tap seeds 5 and moves to 4,
        // and once the cursor reaches 0 the next tap reseeds from the current chapter.
        if (ReadBookActivity.getClickChapterIndex(activity) == 0) {
            ReadBookActivity.setClickChapterIndex(activity, ReadBookActivity.getPresenter(activity).getCurrentChapterIndex());
        }

        ReadBookActivity.setClickChapterIndex(activity, ReadBookActivity.getClickChapterIndex(activity) - 1);

        // Never go before the first chapter
        int clickIndex = ReadBookActivity.getClickChapterIndex(activity);
        if (clickIndex <= 0) {
            ReadBookActivity.setClickChapterIndex(activity, 0);
        }

        ReadBookActivity.selectChapter(activity, ReadBookActivity.getClickChapterIndex(activity));
        ReadHistoryBean historyBean = ReadBookActivity.getPresenter(activity).getBookHistoryBean();

        BookInfoBean bookInfoBean = historyBean.getBookInfoBean();
        // The list position is converted to the entry's own chapter index before jumping; an
        // out-of-range position throws here.
        ChapterListBean chapter = bookInfoBean.getChapterlist().get(ReadBookActivity.getClickChapterIndex(activity));
        int durChapterIndex = chapter.getDurChapterIndex();
        ReadBookActivity.getPresenter(activity).jumpToChapter(durChapterIndex, true);
    }

    public ChapterPrevListener(ReadBookActivity activity){
        this.activity = activity;
    }
}

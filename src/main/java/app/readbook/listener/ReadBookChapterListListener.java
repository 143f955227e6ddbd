/*
 * Click handler that opens ChapterListActivity for the book being read. It passes the history
 * bean, the night-mode flag, a ranking flag and a self-book flag as extras, then marks the history
 * as saved. Without a history bean it only hides the popups and calls showError. Any exception is
 * logged, and the click is dropped.
 */
package app.readbook.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.logging.Logger;
import app.config2.ChapterRankCache;
import app.config2.ReadTextConfig;
import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.view.activity.ChapterListActivity;
import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookChapterListListener implements View.OnClickListener {
    public final ReadBookActivity activity;

    @Override
    public final void onClick(View view) {
        try {
            ReadHistoryBean bookHistoryBean = ReadBookActivity.getMPresenter(activity).getBookHistoryBean();
            // With a null history bean there is nothing to hand to the chapter list, so the popups
            // are hidden and showError is called before returning.
            if (bookHistoryBean == null) {
                ReadBookActivity.hideAllPopups(activity);
                ReadBookActivity.getMPresenter(activity).showError();
                return;
            }

            Intent chapterListIntent = new Intent(activity.getAppContext(), ChapterListActivity.class);
            ReadTextConfig readTextConfig = ReadBookActivity.getReadTextConfig(activity);
            chapterListIntent.putExtra("is_yewan_model", readTextConfig.isNightMode());
            Context context = activity.getAppContext();
            String noteUrl = bookHistoryBean.getNoteUrl();
            // The "is_below" flag is looked up in ChapterRankCache using the book's note URL.
            chapterListIntent.putExtra("is_below", ChapterRankCache.Companion.getInstance(context).isRanked(noteUrl));
            chapterListIntent.putExtra("key_history_book", bookHistoryBean);
            // This flag is true when either isSelfBook or isSelfReading holds.
            chapterListIntent.putExtra("isself", ReadBookActivity.isSelfBook(activity) || ReadBookActivity.isSelfReading(activity));
            // The activity is started for a result with request code 11, so its reply reaches the
            // activity's onActivityResult under that code.
            activity.startActivityForResult(chapterListIntent, 11);
            ReadBookActivity.setMHasSaveHistoryBook(activity, true);
            ReadBookActivity.hideAllPopups(activity);
            ReadBookActivity.getMPresenter(activity).showError();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    public ReadBookChapterListListener(ReadBookActivity activity) {
        this.activity = activity;
    }
}

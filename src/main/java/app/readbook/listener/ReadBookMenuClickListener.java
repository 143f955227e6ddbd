/*
 * On a cover click, marks the activity's menu as showing, refreshes the menu, shows the bookmark
 * tip in the reader view and refreshes progress, in that order. An exception in any step is logged
 * and skips the steps after it, leaving the showing flag set.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.ui.popup.BookCoverPopup;
import com.pelritec.readbook.view.activity.ReadBookActivity;

public final class ReadBookMenuClickListener implements BookCoverPopup.CoverClickListener {
    
    public final ReadBookActivity activity;

    public ReadBookMenuClickListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        try {
            ReadBookActivity.setMenuShowing(activity, true);
            ReadBookActivity.refreshMenu(activity);
            ReadBookActivity.getReaderContentView(activity).showBookmarkTip();
            ReadBookActivity.refreshProgress(activity);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

/*
 * On click, shows the share dialog with cover, built from the activity's book name, description
 * and share URL. It then calls the presenter's scrollToPosition with the book id and 2; the share
 * listener of the same screen uses the plain dialog and passes 1.
 */
package app.readbook.listener;

import android.view.View;

import app.config2.ShareHelper;
import com.pelritec.readbook.view.activity.LastPagerActivity;

public final class LastPagerDownloadListener implements View.OnClickListener {
    
    public final LastPagerActivity activity;

    public LastPagerDownloadListener(LastPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ShareHelper.Companion.getInstance().showShareDialogWithCover(activity.getAppContext(), LastPagerActivity.getBookName(activity), LastPagerActivity.getBookDesc(activity), LastPagerActivity.getShareUrl(activity));
        LastPagerActivity.getPresenter(activity).scrollToPosition(LastPagerActivity.getBookId(activity), 2);
    }
}

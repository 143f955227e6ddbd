/*
 * On click, shows the plain share dialog, built from the activity's book name, description and
 * share URL. It then calls the presenter's scrollToPosition with the book id and 1, where the
 * download listener of the same screen uses the cover dialog and passes 2.
 */
package app.readbook.listener;

import android.view.View;

import app.config2.ShareHelper;
import com.pelritec.readbook.view.activity.LastPagerActivity;

/**
 * 读后页-分享
 */
public final class LastPagerShareListener implements View.OnClickListener {
    
    public final LastPagerActivity activity;

    public LastPagerShareListener(LastPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        ShareHelper.Companion.getInstance().showShareDialog(activity.getAppContext(), LastPagerActivity.getBookName(activity), LastPagerActivity.getBookDesc(activity), LastPagerActivity.getShareUrl(activity));
        LastPagerActivity.getPresenter(activity).scrollToPosition(LastPagerActivity.getBookId(activity), 1);
    }
}

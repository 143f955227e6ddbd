/*
 * TaskListener for ReadBookActivity. When the task video is chosen, it first marks a reward video
 * as showing, then calls the presenter's setFlipMode with the task video type, logging any
 * exception instead of passing it on.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.ReadBookActivity;

import app.logging.Logger;
import app.presenter.BookShelfPresenter;
import app.ui.popup.TaskFinishPopup;

public final
class ReadBookRedPackageCallback implements TaskFinishPopup.TaskListener {
    public final ReadBookActivity activity;

    public ReadBookRedPackageCallback(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskVideoWatch() {
        try {
            ReadBookActivity.setRewardVideoShowing(activity, true);
            ReadBookActivity.getPresenter
                    (activity).setFlipMode(BookShelfPresenter.AppConstants.getTaskVideoType(), true);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

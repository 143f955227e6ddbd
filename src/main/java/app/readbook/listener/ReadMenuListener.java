/*
 * Routes reader menu callbacks to the reading activity. Close and confirmed exit both end by
 * updating the read view. Watch hides the menu and applies a read setting from AppConstants.g(),
 * and the login callback opens more settings.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.ReadBookActivity;

import app.presenter.BookShelfPresenter;
import app.ui.popup.ReaderDialog;

public final class ReadMenuListener implements ReaderDialog.ReadMenuCallback {
    public final ReadBookActivity activity;

    @Override
    public void onCloseClick() {
        ReadBookActivity.updateReadView(activity);
    }

    @Override
    public void onWatchClick() {
        // The menu is flagged hidden before the setting is applied.
        ReadBookActivity.setMenuHidden(activity, true);

        ReadBookActivity.getPresenter(activity).applyReadSetting(BookShelfPresenter.AppConstants.g(), true);
    }

    @Override
    public void onLoginClick() {
        ReadBookActivity.showMoreSettings(activity);
    }

    @Override
    public void onExitConfirmed() {
        // The presenter is notified before the view is updated.
        ReadBookActivity.getPresenter(activity).onReadMenuShow();
        ReadBookActivity.updateReadView(activity);
    }

    public ReadMenuListener(ReadBookActivity activity){
        this.activity = activity;
    }
}

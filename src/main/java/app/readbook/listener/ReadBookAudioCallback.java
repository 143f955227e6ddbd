/*
 * RedPacketListener for ReadBookActivity. Claiming marks a reward video as showing and calls the
 * presenter's setFlipMode with the red-packet type, while dismissing asks the presenter to show
 * the bookmark tip. Each callback logs and swallows any exception.
 */
package app.readbook.listener;

import com.pelritec.readbook.view.activity.ReadBookActivity;

import app.logging.Logger;
import app.presenter.BookShelfPresenter;
import app.ui.popup.RedPacketPopup;

public final class ReadBookAudioCallback implements RedPacketPopup.RedPacketListener {
    public final ReadBookActivity activity;

    public ReadBookAudioCallback(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedPacketClaim() {
        try {
            ReadBookActivity.setRewardVideoShowing(activity, true);
            ReadBookActivity.getPresenter(activity).setFlipMode(BookShelfPresenter.AppConstants.getRedPacketType(), true);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onRedPacketDismiss() {
        try {
            ReadBookActivity.getPresenter(activity).showBookmarkTip();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

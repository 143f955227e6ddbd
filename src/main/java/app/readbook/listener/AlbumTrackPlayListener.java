/*
 * Reacts to a position chosen in the track player popup. It records the position on the album
 * detail activity, then either starts playback or seeks, and finally copies the position into the
 * activity's audio cache.
 */
package app.readbook.listener;

import app.config2.AudioCache;
import app.logging.Logger;
import app.ui.popup.TrackPlayerPresenter;

import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public final class AlbumTrackPlayListener implements TrackPlayerPresenter.PlayCallback {
    public final BookTingDetailActivity activity;

    public AlbumTrackPlayListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimerSelected(int position) {
        try {
            BookTingDetailActivity.setPlayPosition(activity, position);
            XmPlayerManager playerManager = BookTingDetailActivity.getPlayerManager(activity);
            // When the player is idle, the seek is marked pending and playback is started instead
            // of seeking at once; while playing, the seek to the saved position happens
            // immediately.
            if (!playerManager.isPlaying()) {
                BookTingDetailActivity.setSeekPending(activity, true);
                BookTingDetailActivity.callStartPlayback(activity);
            } else {
                BookTingDetailActivity.callSeekToSavedPosition(activity);
            }
            AudioCache cache = BookTingDetailActivity.getPlayHelper(activity);
            if (cache != null) {
                cache.setColumnIndex(position);
            } else {
                throw null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

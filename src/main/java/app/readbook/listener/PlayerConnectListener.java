/*
 * Connect callback for the player manager. Once the player connects, it plays the activity's
 * current track and marks the activity's AudioCache helper as playing.
 */
package app.readbook.listener;

import app.logging.Logger;
import app.config2.AudioCache;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public final class PlayerConnectListener implements XmPlayerManager.IConnectListener {
    public final BookTingDetailActivity activity;

    @Override
    public final void onConnected() {
        Logger.logDebug("init success");
        // Playback starts inside the connect callback, so it waits for the connection, and the
        // playing flag is set right after the play call.
        BookTingDetailActivity.callPlayCurrentTrack(activity);
        AudioCache playHelper = BookTingDetailActivity.getPlayHelper(activity);
        playHelper.setPlaying(true);
    }

    public PlayerConnectListener(BookTingDetailActivity activity) {
        this.activity = activity;
    }
}

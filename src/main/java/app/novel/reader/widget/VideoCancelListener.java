/*
 * Reacts to the player's prompt about playing without Wi-Fi: onConfirm forces the download and
 * starts the player, and onCancel does nothing.
 */
package app.novel.reader.widget;

import app.reader.callback.CancelListener;
import com.pelritec.readbook.widget.MyVideoPlayer;

/**
 * The answer to "play without Wi-Fi?": confirming downloads the video anyway and plays it once it
 * is ready; cancelling leaves the cover.
 */
public final class VideoCancelListener implements CancelListener {
    public final MyVideoPlayer player;

    public VideoCancelListener(MyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onConfirm() {
        // downloadVideo(true) runs before launchPlayer, so the download is already under way when
        // the player is asked to start.
        player.downloadVideo(true);
        player.launchPlayer();
    }

    @Override
    public void onCancel() {
    }
}

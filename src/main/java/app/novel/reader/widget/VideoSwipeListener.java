/*
 * Maps SwipeListener callbacks onto the player's seek bar: up is a drag in progress and right is
 * its release, while left and down are ignored.
 */
package app.novel.reader.widget;

import app.logging.CommonUtils;
import app.reader.callback.SwipeListener;
import com.pelritec.readbook.widget.MyVideoPlayer;

/**
 * The progress bar's drag: the label follows the finger, and the release seeks the video there
 * (milliseconds, as the bar's maximum is the duration).
 */
public final class VideoSwipeListener implements SwipeListener {
    public final MyVideoPlayer player;

    public VideoSwipeListener(MyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSwipeLeft(float distance) {
    }

    @Override
    public void onSwipeRight(float distance) {
        // The float position is cut to whole milliseconds, so 12345.7 seeks to 12345.
        player.videoView.seekTo((int) distance);
        player.progressText.setText(CommonUtils.INSTANCE.formatDuration((int) distance));
    }

    @Override
    public void onSwipeUp(float distance) {
        // Only the label moves while the finger drags; the video seeks only on release.
        player.progressText.setText(CommonUtils.INSTANCE.formatDuration((int) distance));
    }

    @Override
    public void onSwipeDown(float distance) {
    }
}

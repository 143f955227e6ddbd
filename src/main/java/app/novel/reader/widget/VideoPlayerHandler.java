/*
 * Refreshes a player's progress label and bar from the video's current position by polling on the
 * main thread.
 */
package app.novel.reader.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.logging.CommonUtils;
import com.pelritec.readbook.widget.MyVideoPlayer;

/**
 * Message 10 shows the playing position on the label and the bar, then comes again while the
 * video plays.
 */
public final class VideoPlayerHandler extends Handler {
    public final MyVideoPlayer player;

    public VideoPlayerHandler(MyVideoPlayer player) {
        super(Looper.getMainLooper());
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 10) {
            return;
        }
        int position = player.videoView.getCurrentPosition();
        player.progressText.setText(CommonUtils.INSTANCE.formatDuration(position));
        player.progressBar.setDurProgress(position);
        if (player.videoView.isPlaying()) {
            // The loop stops by itself once the video pauses or stops, so resuming playback has to
            // send message 10 again. The delay is delayMs times 100, so a delayMs of 5 waits 500
            // ms.
            sendEmptyMessageDelayed(10, player.delayMs * 100);
        }
    }
}

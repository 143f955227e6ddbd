/*
 * An RxJava consumer of download updates for one player. It stores every update on the player,
 * starts playback of the file when the download finishes, and resets the player when the download
 * fails.
 */
package app.novel.reader.widget;

import com.pelritec.readbook.bean.DownFileBean;
import com.pelritec.readbook.widget.MyVideoPlayer;

import io.reactivex.functions.Consumer;

/**
 * Keeps the download state on the player; once the file is complete the player plays the local
 * copy, and a play asked for meanwhile starts when it is prepared.
 */
public final class DownloadConsumer implements Consumer<DownFileBean> {
    public final MyVideoPlayer player;

    public DownloadConsumer(MyVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void accept(DownFileBean downFileBean) {
        // Stored before the checks so the player always holds the latest state, including a
        // download still in progress.
        player.downloadFile = downFileBean;
        if (downFileBean.isDownloadFinish()) {
            // The static setVideoData takes the player and points it at the downloaded file.
            MyVideoPlayer.setVideoData(player, downFileBean.getDownPath());
        } else if (downFileBean.isDownloadError()) {
            // A failed download may be asked for again.
            MyVideoPlayer.downloadingPaths.remove(player.videoPath);
            player.loadingGif.setVisibility(android.view.View.GONE);
            player.resetToCover();
        }
    }
}

/*
 * Ties a TalveTix video row's player to the row's visibility. Hiding pauses the player every time.
 * Showing starts it only while the device is on Wi-Fi, judged from the adapter's app context. Both
 * paths read the player from the holder given at construction.
 */
package app.ui.adapter;

import app.logging.NetworkUtils;
import app.reader.callback.VisibilityListener;
import com.pelritec.readbook.widget.MyVideoPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class VideoVisibilityListener implements VisibilityListener {
    public final TalveTixAdapter adapter;
    public final TalveTixAdapter.VideoHolder holder;

    public VideoVisibilityListener(TalveTixAdapter talveTixAdapter, TalveTixAdapter.VideoHolder videoHolder) {
        this.adapter = talveTixAdapter;
        this.holder = videoHolder;
    }

    @Override // app.reader.callback.VisibilityListener
    public void onHide() {
        // onHide always pauses the video. The holder's player must be non-null here, or a
        // NullPointerException follows.
        MyVideoPlayer player = this.holder.getPlayer();
        if (player == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        player.pauseVideo();
    }

    @Override // app.reader.callback.VisibilityListener
    public void onShow() {
        // Off Wi-Fi, onShow leaves the player alone and does not start it.
        if (NetworkUtils.isWifiConnected(TalveTixAdapter.getAppContext(this.adapter))) {
            MyVideoPlayer player = this.holder.getPlayer();
            if (player == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            player.launchPlayer();
        }
    }
}

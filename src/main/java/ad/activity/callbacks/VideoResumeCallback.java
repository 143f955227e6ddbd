/*
 * On a refresh it does nothing while the activity is finishing, or when the material exists but
 * shows no loading page. Otherwise, if JS has closed the loading page, it drops pending 800
 * messages and sends the message built by a with 1.
 */
package ad.activity.callbacks;

import ad.sdk.open.core.internal.model.AdMaterial;
import ad.sdk.open.core.listener.MallRefreshListener;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;

public class VideoResumeCallback implements MallRefreshListener {
    public final TTBaseVideoActivity activity;

    public VideoResumeCallback(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (this.activity.isFinishing()) {
            return;
        }
        AdMaterial meta = this.activity.s;
        // A null material passes this check, but the next check stops it because that check also
        // needs a non-null material.
        if (meta != null && !meta.showsLoadingPage()) {
            return;
        }
        AdMaterial material = this.activity.s;
        if (material != null && material.isLoadingClosedByJs()) {
            // Queued 800 messages are removed first, so none of them runs after the new message.
            this.activity.J.removeMessages(800);
            this.activity.J.sendMessage(TTBaseVideoActivity.a(this.activity, 1));
        }
    }
}

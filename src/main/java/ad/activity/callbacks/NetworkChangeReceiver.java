/*
 * Handles connectivity broadcasts for the web page activity. It reads the current network type,
 * may reload from z on n, and may notify p's native video controller. Both checks compare the new
 * type with y. The new type is then passed to e.
 */
package ad.activity.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.sdk.open.core.internal.video.player.VideoController;
import ad.sdk.open.core.util.NetworkUtils;

import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkChangeReceiver(TTVideoWebPageActivity activity) {
        this.activity = activity;
    }

    public final TTVideoWebPageActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            int networkType = NetworkUtils.getNetworkType(this.activity.getApplicationContext());
            // The reload needs y to be 0, the new type to be non-zero, and both n and z to be
            // non-null.
            if (TTVideoWebPageActivity.y(this.activity) == 0 && networkType != 0 && TTVideoWebPageActivity.n(this.activity) != null && TTVideoWebPageActivity.z(this.activity) != null) {
                TTVideoWebPageActivity.n(this.activity).loadUrl(TTVideoWebPageActivity.z(this.activity));
            }

            // The controller is notified only when p and its controller exist, A returns false and
            // the new type differs from y; both checks read y before e runs, so this order
            // matters.
            if (TTVideoWebPageActivity.p(this.activity) != null && TTVideoWebPageActivity.p(this.activity).getNativeVideoController() != null && !TTVideoWebPageActivity.A(this.activity) && TTVideoWebPageActivity.y(this.activity) != networkType) {
                ((VideoController) TTVideoWebPageActivity.p(this.activity).getNativeVideoController()).onNetworkChanged(context);
            }

            TTVideoWebPageActivity.e(this.activity, networkType);
        }
    }
}

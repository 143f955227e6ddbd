/*
 * Takes the end card render result. A success sets ra on the activity; this listener never clears
 * it, so one success keeps it true. The result goes to the La tracker only when La exists and the
 * material uses the JS end card but not the native one.
 */
package ad.activity.callbacks;

import ad.sdk.open.core.internal.model.AdMaterial;
import ad.sdk.open.core.listener.EndCardRenderListener;
import ad.sdk.open.core.util.Logger;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;

public class EndCardLoadListener implements EndCardRenderListener {
    public final TTBaseVideoActivity activity;

    public EndCardLoadListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderFinished(final boolean isSuccess, final int code, final String msg) {
        Logger.log("end card load finish: ", "code=" + code + " msg=" + msg + " isRenderSuc=" + isSuccess);
        if (isSuccess) {
            this.activity.ra = true;
        }

        // The JS check must be true and the native check false; otherwise the result is only
        // logged.
        if (this.activity.La != null && AdMaterial.usesJsEndCard(this.activity.s) && !AdMaterial.usesNativeEndCard(this.activity.s)) {
            Logger.log("TTBaseVideoActivity", "TimeTrackLog report from js " + isSuccess);
            if (isSuccess) {
                this.activity.La.onRenderSuccess();
            } else {
                // On failure the code and message are passed on unchanged.
                this.activity.La.onRenderFail(code, msg);
            }
        }

    }
}

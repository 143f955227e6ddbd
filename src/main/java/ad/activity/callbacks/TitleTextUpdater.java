/*
 * Runnable that passes its stored text to setText on the object TTWebPageActivity.j returns for
 * the stored activity.
 */
package ad.activity.callbacks;

import com.bytedance.sdk.openadsdk.activity.base.TTWebPageActivity;

public class TitleTextUpdater implements Runnable {

    public final TTWebPageActivity activity;
    public final String text;

    public TitleTextUpdater(TTWebPageActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // The write is skipped when j gives null or the activity is finishing, so running this
        // after teardown does nothing.
        if (TTWebPageActivity.j(activity) != null && !activity.isFinishing()) {
            TTWebPageActivity.j(activity).setText(text);
        }
    }
}

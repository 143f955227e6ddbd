/*
 * Close button listener for the web page activity; every click is passed to activity.c() and the
 * clicked view is ignored.
 */
package ad.activity.callbacks;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;

public class WebPageCloseClickListener implements View.OnClickListener {
    public final TTVideoWebPageActivity activity;

    public WebPageCloseClickListener(TTVideoWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.c();
    }
}

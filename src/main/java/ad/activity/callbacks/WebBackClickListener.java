/*
 * Click handler that steps back through the object from TTWebPageActivity.k when canGoBack allows
 * it, and otherwise leaves the activity.
 */
package ad.activity.callbacks;

import android.view.View;

import com.bytedance.sdk.openadsdk.activity.base.TTWebPageActivity;

public class WebBackClickListener implements View.OnClickListener {

    public final TTWebPageActivity activity;

    public WebBackClickListener(TTWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When k returns null the click is dropped, and the activity is not finished either.
        if (TTWebPageActivity.k(activity) != null) {
            if (TTWebPageActivity.k(activity).canGoBack()) {
                TTWebPageActivity.k(activity).goBack();
            } else if (TTWebPageActivity.l(activity)) {
                activity.onBackPressed();
            } else {
                activity.finish();
            }
        }
    }
}

/*
 * Back button of the web page activity. It steps back through n's history when it can. Otherwise
 * it defers to onBackPressed when o returns true, or reports a detail_back event and finishes. A
 * null n makes the click do nothing.
 */
package ad.activity.callbacks;

import android.view.View;

import ad.sdk.open.core.event.AdEvents;
import ad.sdk.open.core.util.VideoParams;

import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;

import java.util.Map;

public class WebPageBackClickListener implements View.OnClickListener {
    public final TTVideoWebPageActivity activity;

    public WebPageBackClickListener(TTVideoWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TTVideoWebPageActivity.n(this.activity) != null) {
            // Going back inside the page comes before leaving the activity.
            if (TTVideoWebPageActivity.n(this.activity).canGoBack()) {
                TTVideoWebPageActivity.n(this.activity).goBack();
            } else {
                if (TTVideoWebPageActivity.o(this.activity)) {
                    this.activity.onBackPressed();
                    return;
                }
                // extraData stays null unless p and its native controller exist; in that case it
                // holds j together with the played duration and play percent.
                Map extraData = null;
                if (TTVideoWebPageActivity.p(this.activity) != null && TTVideoWebPageActivity.p(this.activity).getNativeVideoController() != null) {
                    extraData = VideoParams.build(TTVideoWebPageActivity.j(this.activity), TTVideoWebPageActivity.p(this.activity).getNativeVideoController().getPlayedDuration(), TTVideoWebPageActivity.p(this.activity).getNativeVideoController().getPlayPercent());
                }
                AdEvents.reportEvent(this.activity, TTVideoWebPageActivity.j(this.activity), "embeded_ad", "detail_back", TTVideoWebPageActivity.q(this.activity), TTVideoWebPageActivity.r(this.activity), extraData);
                // The activity finishes only after the event has been reported.
                this.activity.finish();
            }
        }
    }
}

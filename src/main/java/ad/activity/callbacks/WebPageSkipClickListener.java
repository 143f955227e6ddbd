/*
 * Skip button listener for the web page activity. When p exists it reports a detail_skip event,
 * adding video progress data from p's native controller if that controller exists. The activity
 * then finishes whether or not p existed.
 */
package ad.activity.callbacks;

import android.view.View;

import ad.sdk.open.core.event.AdEvents;
import ad.sdk.open.core.util.VideoParams;

import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;

import java.util.Map;

public class WebPageSkipClickListener implements View.OnClickListener {
    public final TTVideoWebPageActivity activity;

    public WebPageSkipClickListener(TTVideoWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TTVideoWebPageActivity.p(this.activity) != null) {
            Map extraData = null;
            // Without a native controller the event is sent with null extra data.
            if (TTVideoWebPageActivity.p(this.activity).getNativeVideoController() != null) {
                extraData = VideoParams.build(TTVideoWebPageActivity.j(this.activity), TTVideoWebPageActivity.p(this.activity).getNativeVideoController().getPlayedDuration(), TTVideoWebPageActivity.p(this.activity).getNativeVideoController().getPlayPercent());
            }
            AdEvents.reportEvent(this.activity, TTVideoWebPageActivity.j(this.activity), "embeded_ad", "detail_skip", TTVideoWebPageActivity.q(this.activity), TTVideoWebPageActivity.r(this.activity), extraData);
        }
        // finish runs even when p is null and no event was sent.
        this.activity.finish();
    }
}

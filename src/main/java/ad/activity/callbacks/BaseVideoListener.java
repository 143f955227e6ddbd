/*
 * Adapts the page event callback to the video activity: each onPageEvent call is forwarded to the
 * static TTBaseVideoActivity.e helper with the stored activity.
 */
package ad.activity.callbacks;

import ad.bridge.PageEventCallback;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;

public class BaseVideoListener implements PageEventCallback {
    public final TTBaseVideoActivity activity;
    
    public BaseVideoListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageEvent() {
        TTBaseVideoActivity.e(activity);
    }
}

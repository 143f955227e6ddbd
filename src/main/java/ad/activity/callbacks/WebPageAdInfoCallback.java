/*
 * Handles the ad load result for the web page activity. An error or a failed JSON parse calls f
 * with 0. A loaded ad clears B and passes the ad's JSON to setAdData on C. A null ad does nothing.
 */
package ad.activity.callbacks;

import ad.sdk.open.core.internal.model.AdData;
import ad.sdk.open.core.internal.net.AdLoadCallback;

import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;

import org.json.JSONObject;

public class WebPageAdInfoCallback implements AdLoadCallback {
    public final TTVideoWebPageActivity activity;

    public WebPageAdInfoCallback(TTVideoWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        TTVideoWebPageActivity.f(this.activity, 0);
    }

    @Override
    public void onAdLoaded(AdData ad) {
        if (ad != null) {
            try {
                TTVideoWebPageActivity.B(this.activity).set(false);
                // B is cleared before parsing, so it stays cleared even if parsing fails.
                JSONObject adJson = new JSONObject(ad.getJsonString());
                TTVideoWebPageActivity.C(this.activity).setAdData(adJson);
            } catch (Exception e) {
                TTVideoWebPageActivity.f(this.activity, 0);
            }
        }

    }
}

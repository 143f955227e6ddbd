// Stand-in for com.baidu.mobads.AdViewListener of the Baidu Mobads SDK.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdReady(AdView adView);

    void onAdClose(JSONObject info);
}

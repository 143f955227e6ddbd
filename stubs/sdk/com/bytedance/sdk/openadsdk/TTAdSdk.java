// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk of the Pangle (TouTiao) ads SDK: keeps the config init was given.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Whether init ran with an app id; ads are served only then. */
    static boolean isInitialized() {
        return config != null && !TextUtils.isEmpty(config.getAppId());
    }
}

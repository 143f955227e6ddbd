// Stand-in for com.bytedance.sdk.openadsdk.TTImage of the Pangle (TouTiao) ads SDK.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String url;

    public TTImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

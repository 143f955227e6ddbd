// Stand-in for com.baidu.mobads.SplashAdListener of the Baidu Mobads SDK.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}

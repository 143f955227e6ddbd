// Stand-in for com.baidu.mobads.InterstitialAdListener of the Baidu Mobads SDK.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}

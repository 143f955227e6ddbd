// Stand-in for com.baidu.mobads.SplashLpCloseListener of the Baidu Mobads SDK.
package com.baidu.mobads;

public interface SplashLpCloseListener extends SplashAdListener {
    void onADLoaded();

    void onLpClosed();
}

// Stand-in for com.baidu.mobad.feeds.NativeErrorCode of the Baidu Mobads SDK.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED,
    CONFIG_ERROR
}

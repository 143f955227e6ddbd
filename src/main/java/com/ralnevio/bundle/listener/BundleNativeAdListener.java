/*
 * Callbacks for native feed ads: a failure with code and message, a loaded list of items, and a
 * click on one of them.
 */
package com.ralnevio.bundle.listener;

import java.util.List;

public interface BundleNativeAdListener {
    /**
     * native信息流广告加载失败
     */
    void onNativeFailed(int errcode, String errmsg);
    /**
     * native信息流广告加载成功
     */
    void onNativeLoaded(List<NativeAdData> list);
    /**
     * 该条广告被点击了
     */
    void onClick();
}

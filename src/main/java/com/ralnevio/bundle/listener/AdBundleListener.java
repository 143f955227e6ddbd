package com.ralnevio.bundle.listener;

/**
 * 广告相关回调接口，所有类型的广告回调
 */
public interface AdBundleListener {
    /**
     * 广告加载失败
     */
    void onFailedToReceiveAd(int errcode, String errmsg);

    /**
     * 广告已加载
     */
    void onReceiveAd();

    /**
     * 广告点击回调
     */
    void onClickAd();

    /**
     * 广告主动弹出回调
     */
    void onPresentScreen();

    /**
     * 广告消失回调
     */
    void onDismissScreen();

    /**
     * 返回广告具体来源 仅供调试使用
     */
    void getSource(String adSource);
}

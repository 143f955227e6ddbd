package com.ralnevio.bundle.listener;

/**
 * Callbacks for video ads. Besides load, click and show events, it reports readiness, playback
 * start and whether the playback counted as valid.
 */
public interface BundleVideoAdListener {
    /**
     * 视频广告加载失败
     */
    void onFailedToReceiveAd(int errcode, String errmsg);
    /**
     * 视频广告加载成功
     */
    void onReceiveAd();

    /**
     * 视频广告点击回调
     */
    void onClickAd();

    /**
     * 视频广告主动弹出回调
     */
    void onPresentScreen();

    /**
     * 视频广告消失回调
     */
    void onDismissScreen();

    /**
     * 视频资源准备完成
     */
    void onVideoReady();

    /**
     * 视频开始播放
     */
    void onVideoStart();

    /**
     * 视频播放结束
     * @param valid true为有效播放
     */
    void onVideoComplete(boolean valid);

    /**
     * 返回广告具体来源 仅供调试使用
     */
    void getSource(String source);
}

package com.ralnevio.bundle.listener;

/**
 * 广告接口类
 */
public interface Ad {

    /**
     * 加载广告
     */
    void loadAd();

    /**
     * 设置广告位置id
     */
    void setPlacementId(String ... placementId);

    /**
     * 当用户离开当前app时，调用此方法销毁广告
     */
    void destroy();

}

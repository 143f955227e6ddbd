package com.ralnevio.listener;

/**
 * 自定义回调接口
 */
public interface ActionListener {

    /**
     * 操作完成
     */
    void onComplete();

    /**
     * 操作失败，返回错误信息
     */
    void onError(String error);
}

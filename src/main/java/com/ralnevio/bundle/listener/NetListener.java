package com.ralnevio.bundle.listener;

/**
 * 网络回调事件
 */
public interface NetListener {
    /**
     * 网络请求成功
     */
    void onSuccess(String response);

    /**
     * 网络请求失败
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onFail(int errorCode, String errorMsg);
}

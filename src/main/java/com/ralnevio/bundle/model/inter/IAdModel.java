/*
 * The Rx contract AdModel implements: each method returns an Observable that sends its request
 * when subscribed.
 */
package com.ralnevio.bundle.model.inter;

import com.ralnevio.bundle.bean.LogBean;

import io.reactivex.Observable;

import java.util.Map;

public interface IAdModel {

    /**
     * 配置接口
     */
    Observable<String> loadConfig(Map<String, Object> map);

    /**
     * 日志上报
     */
    Observable<LogBean> sendLog(Map<String, Object> map);

}

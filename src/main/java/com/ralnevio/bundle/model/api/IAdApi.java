/*
 * Declares the two GET endpoints as Retrofit calls. Their paths resolve against the base URL given
 * to getRetrofitObject, and each map entry becomes a query parameter.
 */
package com.ralnevio.bundle.model.api;

import com.ralnevio.bundle.bean.LogBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAdApi {

    /**
     * 配置接口
     */
    @GET("chance/config")
    Call<String> loadConfig(@QueryMap Map<String, Object> map);

    /**
     * 日志接口
     */
    @GET("core/url")
    Call<LogBean> sendLogApi(@QueryMap Map<String, Object> map);
}

/*
 * Builds the same config and log URLs as AdHttpModel but sends them through OkHttp's asynchronous
 * call. Its static single-thread mPool is separate from AdHttpModel's. Each task only builds the
 * URL and enqueues the call, so the network work and the listener callbacks run on OkHttp's
 * threads, not on the pool. Both endpoints pass the body to onSuccess whatever the HTTP status.
 */
package com.ralnevio.bundle.model;

import com.ralnevio.bundle.listener.NetListener;
import com.ralnevio.bundle.net.MBaseOKHttpNet;
import com.ralnevio.bundle.util.BundleLog;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdOkHttpModel extends MBaseOKHttpNet {

    public static ExecutorService mPool = Executors.newFixedThreadPool(1);

    /**
     * 拼接请求地址
     */
    private String getRequestUrl(String requestUrl, String fullPath, Map<String, Object> map) {
        // Uses the same URL scheme as AdHttpModel: path, then "?key=value" pairs joined by "&".
        // Values are URL-encoded; keys and null values are not handled specially.
        StringBuilder stringBuilder = new StringBuilder(requestUrl);
        try {
            stringBuilder.append(fullPath);
            if (map != null && map.size() > 0) {
                Iterator<String> iterator = map.keySet().iterator();
                stringBuilder.append("?");
                boolean isFirst = true;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = String.valueOf(map.get(key));
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        stringBuilder.append("&");
                    }
                    stringBuilder.append(key).append("=").append(URLEncoder.encode(value));
                }
            }
        } catch (Exception e) {
            BundleLog.e(e);
        }
        return stringBuilder.toString();
    }

    /**
     * 配置接口
     */
    public void loadHttpConfig(final Map<String, Object> map, final NetListener netListener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String BASE = "https://config.adnetwork.example/";
                String url = getRequestUrl(BASE, "chance/config", map);
                // Returns as soon as the call is queued, so the pool thread is free before any
                // response arrives.
                createOkHttp(url, netListener);
            }
        };
        mPool.execute(runnable);
    }


    /**
     * 日志上报
     */
    public void sendHttpLog(final Map<String, Object> map, final NetListener netListener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String BASE = "https://service.adnetwork.example/";
                String url = getRequestUrl(BASE, "core/url", map);
                createOkHttp(url, netListener);
            }
        };
        mPool.execute(runnable);
    }

}

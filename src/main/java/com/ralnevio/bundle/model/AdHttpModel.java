/*
 * Builds GET URLs for a config endpoint and a log endpoint, then runs each request on a static
 * single-thread pool through the inherited createHttpPost. Both methods queue on the same mPool,
 * so requests from every instance run one at a time, in submission order. The config call hands a
 * non-empty body to onSuccess. The log call drops the body, so its listener hears only the
 * failures that createHttpPost reports.
 */
package com.ralnevio.bundle.model;

import android.content.Context;

import com.ralnevio.bundle.listener.NetListener;
import com.ralnevio.bundle.net.MBaseHttpNet;
import com.ralnevio.bundle.util.BundleLog;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdHttpModel extends MBaseHttpNet {

    /**
     * Static and sized to one thread, so one slow request delays every request queued after it.
     */
    public static ExecutorService mPool = Executors.newFixedThreadPool(1);

    /**
     * 拼接请求地址
     */
    private String getRequestUrl(String requestUrl, String fullPath, Map<String, Object> map) {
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
    public void loadHttpConfig(final Context context, final Map<String, Object> map, final NetListener netListener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String BASE = "https://config.adnetwork.example/";
                String url = getRequestUrl(BASE, "chance/config", map);
                // This runs on the pool thread, so the blocking request stays off the caller's
                // thread. A failure has already gone to onFail; a body goes to onSuccess.
                String response = createHttpPost(context, url, netListener);
                // createHttpPost returns "" after a failure, so this check keeps a failed call
                // from also reaching onSuccess. A 200 with an empty body gets no callback.
                if (netListener != null && response.length() > 0) {
                    netListener.onSuccess(response);
                }
            }
        };
        mPool.execute(runnable);
    }


    /**
     * 日志上报
     */
    public void sendHttpLog(final Context context, final Map<String, Object> map, final NetListener netListener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String BASE = "https://service.adnetwork.example/";
                String url = getRequestUrl(BASE, "core/url", map);
                createHttpPost(context, url, netListener);
            }
        };
        mPool.execute(runnable);
    }

}

/*
 * Builds and sends event logs about third-party ad SDKs. Each public sender fills a fresh map with
 * its event fields and passes it to sendOtherSDKLog. That method adds placement, app id and
 * version, vendor owner, ad type and the event code. sendLog then adds common fields, drops null
 * values and posts through the first available HTTP stack. setContext and setAppVersion set shared
 * state that every later log reads, and failures are only logged.
 */
package com.ralnevio.bundle.adRequest;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.bundle.adapter.base.BaseRequest;
import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.logic.AdWrapper;
import com.ralnevio.bundle.model.AdHttpModel;
import com.ralnevio.bundle.model.AdModel;
import com.ralnevio.bundle.model.AdOkHttpModel;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.bundle.util.UtilBundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 日志请求
 */

public class LogRequest extends BaseRequest {

    public String mAppVer = "";

    /**
     * Read only by the plain HTTP transport in sendLog.
     */
    public Context mContext = null;

    public static LogRequest logRequest;

    public static LogRequest getInstance() {
        if (logRequest == null) {
            synchronized(LogRequest.class) {
                if (logRequest == null) {
                    logRequest = new LogRequest();
                }
            }
        }
        return logRequest;
    }


    /**
     * 第三方广告SDK日志请求
     */
    public void sendOtherSDKLog(AdRouter adRouter, int evt, Map<String, Object> map) {
        try {
            generateBaseUrl(adRouter.getChancePlacementId(), map);
            addOtherSDKParams(map, adRouter.getAdVendor());
            map.put("adtype", adRouter.getAdType());
            map.put("evt", evt);
            switch (evt) {
                case 1:
                    break;
                case 2:
                    break;
                case 7:
                    break;
                case 4:
                    break;
                case 10:
                    map.put("clicktype", 1);
                    break;
                case 70:
                    break;
                case 71:
                    break;
                case 72:
                    break;
                case 66:
                    break;
                case 63:
                    break;
                case 65:
                    break;
                default:
                    break;
            }
            sendLog(map);
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }


    public void sendOtherSDKLoadLog(AdRouter adRouter, int isFailover) {
        Map<String, Object> map = new HashMap<>();
        map.put("isfailover", isFailover);
        map.put("ispreferred", 0);
        // The current time in milliseconds is used as the concurrentid value, as it is for loadid
        // and showid below.
        map.put("concurrentid", System.currentTimeMillis());
        sendOtherSDKLog(adRouter, 1, map);
    }

    public void sendOtherSDKLoadSuccessLog(AdRouter adRouter, long dur) {
        Map<String, Object> map = new HashMap<>();
        map.put("dur", dur);
        // Event 7 is shared with sendOtherSDKVideoLoadSuccessLog, which differs only in the
        // playtype and vsf fields.
        sendOtherSDKLog(adRouter, 7, map);
    }


    public void sendOtherSDKLoadFailLog(AdRouter adRouter, int err) {
        Map<String, Object> map = new HashMap<>();
        map.put("err", err);
        sendOtherSDKLog(adRouter, 2, map);
    }

    public void sendOtherSDKDisplaySuccessLog(AdRouter adRouter, long dur) {
        Map<String, Object> map = new HashMap<>();
        map.put("dur", dur);
        sendOtherSDKLog(adRouter, 4, map);
    }

    public void sendOtherSDKClickLog(AdRouter adRouter, long dur) {
        Map<String, Object> map = new HashMap<>();
        map.put("dur", dur);
        sendOtherSDKLog(adRouter, 10, map);
    }

    public void sendOtherSDKDeveloperCallLoadLog(AdRouter adRouter) {
        Map<String, Object> map = new HashMap<>();
        map.put("loadid", System.currentTimeMillis());
        sendOtherSDKLog(adRouter, 70, map);
    }

    public void sendOtherSDKDeveloperCallShowLog(AdRouter adRouter) {
        Map<String, Object> map = new HashMap<>();
        map.put("showid", System.currentTimeMillis());
        sendOtherSDKLog(adRouter, 71, map);
    }

    public void sendOtherSDKDeveloperCallCloseLog(AdRouter adRouter) {
        sendOtherSDKLog(adRouter, 72, new HashMap<String, Object>());
    }

    public void sendOtherSDKClickDownloadInLandPage(AdRouter adRouter, long dur, int playType, int vsf, int jumpType) {
        Map<String, Object> map = new HashMap<>();
        map.put("dur", dur);
        // Here and in the video senders, -1 means absent: an optional field is added only when a
        // real value is given.
        if (playType != -1) {
            map.put("playtype", playType);
        }
        if (vsf != -1) {
            map.put("vsf", vsf);
        }
        if (jumpType != -1) {
            map.put("jumptype", jumpType);
        }
        sendOtherSDKLog(adRouter, 66, map);
    }

    public void sendOtherSDKVideoPlayStart(AdRouter adRouter, int playType, int vsf) {
        Map<String, Object> map = new HashMap<>();
        if (playType != -1) {
            map.put("playtype", playType);
        }
        if (vsf != -1) {
            map.put("vsf", vsf);
        }
        sendOtherSDKLog(adRouter, 63, map);
    }


    public void sendOtherSDKVideoLoadSuccessLog(AdRouter adRouter, long dur, int playType, int vsf) {
        Map<String, Object> map = new HashMap<>();
        map.put("dur", dur);
        if (playType != -1) {
            map.put("playtype", playType);
        }
        if (vsf != -1) {
            map.put("vsf", vsf);
        }
        sendOtherSDKLog(adRouter, 7, map);
    }

    public void sendOtherSDKVideoPlayComplete(AdRouter adRouter, int playType, int vsf) {
        Map<String, Object> map = new HashMap<>();
        if (playType != -1) {
            map.put("playtype", playType);
        }
        if (vsf != -1) {
            map.put("vsf", vsf);
        }
        sendOtherSDKLog(adRouter, 65, map);
    }

    private void sendLog(Map<String, Object> data) {
        try {
            // Common fields go in first so their null values are stripped too.
            commonmap(data);
            Iterator<String> iterator = data.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Removal goes through the iterator because removing from the map during the key
                // loop would throw ConcurrentModificationException. Null values are stripped so
                // they are never sent.
                if (data.get(key) == null) {
                    iterator.remove();
                }
            }
            // Uses the same Retrofit, OkHttp, plain HTTP order as the config load. Callbacks are
            // null, so results are never seen.
            if (UtilBundle.isRetrofitOk()) {
                new AdModel().sendLog(data, null);
            } else if (UtilBundle.isOkHttpOk()) {
                new AdOkHttpModel().sendHttpLog(data, null);
            } else {
                new AdHttpModel().sendHttpLog(mContext, data, null);
            }
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }


    public void setContext(Context context) {
        mContext = context;
    }

    public void setAppVersion(String appVer) {
        mAppVer = appVer;
    }

    /**
     * 设置第三方日志参数
     */
    private void addOtherSDKParams(Map<String, Object> data, AdWrapper.AdVendor adVendor) {
        // Only three vendors get an adowner code; others are sent without one. thrdprt is always
        // "1". A null vendor throws in the switch and is caught here, which skips thrdprt too.
        try {
            switch (adVendor) {
                case GDT:
                    data.put("adowner", "5002");
                    break;
                case BAIDU:
                    data.put("adowner", "5003");
                    break;
                case TOUTIAO:
                    data.put("adowner", "5009");
                    break;
                default:
                    break;
            }
            data.put("thrdprt", "1");
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    /**
     * 生成基础参数
     */
    private void generateBaseUrl(String placeId, Map<String, Object> map) {
        // A null or empty placement id leaves placeid out rather than sending it empty.
        if (!TextUtils.isEmpty(placeId)) {
            map.put("placeid", placeId);
        }
        // mAppID comes from BaseRequest; mAppVer stays empty until setAppVersion is called.
        map.put("pid", mAppID);
        map.put("appv", mAppVer);
    }


}

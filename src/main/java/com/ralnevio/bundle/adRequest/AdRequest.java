/*
 * Loads the remote ad configuration and turns its per-hour weights into the weights used for
 * routing between ad providers. loadConfigData first applies any cached copy. Unless a non-main
 * process finds the file cache, it then fetches a fresh copy through whichever HTTP stack is
 * available. A successful response is stored in shared data and a file and parsed again. Parsing
 * reads weightConfig under the "x.x" key, walks each known ad type and provider, and hands the
 * weight for the current hour to AdRouterManager.
 */
package com.ralnevio.bundle.adRequest;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevio.bundle.adapter.base.BaseRequest;
import com.ralnevio.bundle.listener.NetListener;
import com.ralnevio.bundle.logic.AdRouterManager;
import com.ralnevio.bundle.model.AdHttpModel;
import com.ralnevio.bundle.model.AdModel;
import com.ralnevio.bundle.model.AdOkHttpModel;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.bundle.util.ShareBundleData;
import com.ralnevio.bundle.util.UtilBundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求
 */

public class AdRequest extends BaseRequest {

    public static AdRequest adRequest;

    /**
     * Maps the numeric ad types to their key names under weightConfig; types missing from this
     * table are never parsed.
     */
    public static Map<Integer, String> adTypeMap = new HashMap<>();

    static {
        adTypeMap.put(1, "banner");
        adTypeMap.put(2, "popup");
        adTypeMap.put(21, "feeds");
        adTypeMap.put(4, "splash");
        adTypeMap.put(40, "v");
    }

    public static AdRequest getInstance() {
        if (adRequest == null) {
            synchronized(LogRequest.class) {
                if (adRequest == null) {
                    adRequest = new AdRequest();
                }
            }
        }
        return adRequest;
    }

    /**
     * Set by loadConfigData and used by netListener to write the file cache.
     */
    public static Context mContext;
    //配置请求回调
    public NetListener netListener = new NetListener() {
        @Override
        public void onSuccess(String data) {
            // Empty responses are ignored, leaving earlier weights and caches in place; failures
            // are dropped without any action.
            if (!TextUtils.isEmpty(data)) {
                ShareBundleData.putString("share_config_data", data);
                parseData(data);
                //保存数据
                UtilBundle.saveObject(mContext, "config.txt", data);
            }
        }

        @Override
        public void onFail(int errCode, String errMsg) {

        }
    };

    /**
     * 解析数据并设置到单例中
     */
    private void parseData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("x.x")) {
                JSONObject childJson = jsonObject.getJSONObject("x.x");
                if (childJson.has("weightConfig")) {
                    JSONObject jsonObjectWeightConfig = childJson.getJSONObject("weightConfig");
                    // Keys come in HashMap order, so ad types are processed in no fixed order;
                    // each type and provider is handled on its own.
                    for (int adType : adTypeMap.keySet()) {
                        String adTypeName = adTypeMap.get(adType);
                        if (!jsonObjectWeightConfig.has(adTypeName)) {
                            continue;
                        }
                        JSONObject adTypeJson = jsonObjectWeightConfig.getJSONObject(adTypeName);
                        Iterator<String> adProviderIds = adTypeJson.keys();
                        while (adProviderIds.hasNext()) {
                            String adProviderId = adProviderIds.next();
                            analysisWeight(adTypeJson, adType, adProviderId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            BundleLog.e(e);
        }
    }

    private void analysisWeight(JSONObject adTypeJson, int adType, String adProviderId) {
        JSONObject adSdk = null;
        List<Integer> list = null;
        try {
            // Each provider's object maps hour keys to weights. It is flattened into [hour,
            // weight, hour, weight, ...] in key iteration order.
            adSdk = adTypeJson.getJSONObject(adProviderId);
            Iterator<String> adSdkIds = adSdk.keys();
            list = new ArrayList<>();
            while (adSdkIds.hasNext()) {
                String adSdkId = adSdkIds.next();
                int weight = adSdk.getInt(adSdkId);
                // A non-numeric hour key throws NumberFormatException, which this JSONException
                // catch does not take. It ends parseData's whole loop instead.
                list.add(Integer.parseInt(adSdkId));
                list.add(weight);
            }
            // Only these five types are routed, each weight going to its matching setter.
            int w = getCurrentWeight(list);
            if (adType == 1) {
                AdRouterManager.getInstance().setBannerWeight(adProviderId, w);
            } else if (adType == 2) {
                AdRouterManager.getInstance().setInterWeight(adProviderId, w);
            }  else if (adType == 40) {
                AdRouterManager.getInstance().setVideoWeight(adProviderId, w);
            } else if (adType == 21) {
                AdRouterManager.getInstance().setNativeWeight(adProviderId, w);
            } else if (adType == 4) {
                AdRouterManager.getInstance().setSplashWeight(adProviderId, w);
            }
        } catch (JSONException e) {
            BundleLog.e(e);
        }

    }

    /**
     * @param weightedList 权重列表
     * @return 获取当前时间的权重
     */
    public int getCurrentWeight(List<Integer> weightedList) {
        return getWeight(weightedList, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }


    /**
     * @param weightedList 权重列表   hour当前时间
     * @return 获取当前时间的权重
     */
    public int getWeight(List<Integer> weightedList, int hour) {
        int i;
        int w = 0;
        if (weightedList.size() < 2) {
            w = 0;
        } else if (weightedList.size() == 2) {
            w = weightedList.get(1);
        } else {
            for (i = 0; i < weightedList.size(); i = i + 2) {
                if (hour < weightedList.get(i)) {
                    if (i == 0) {
                        w = weightedList.get(weightedList.size() - 1);
                    } else {
                        w = weightedList.get(i - 1);
                    }
                    break;
                } else {
                    if (i == weightedList.size() - 2) {
                        w = weightedList.get(weightedList.size() - 1);
                    }
                }
            }
        }
        return w;
    }


    public void loadConfigData(Context context) {
        AdRequest.mContext = context;
        try {
            //先读取静态文件缓存
            String configData = ShareBundleData.getString("share_config_data", "");
            if (!TextUtils.isEmpty(configData)) {
                parseData(configData);
            }
            // A non-main process that has a file cache parses it and returns without any network
            // request.
            if (!UtilBundle.isMainProcress(context)) {
                Object cache2 = UtilBundle.getObject(context, "config.txt");
                if (cache2 != null) {
                    parseData(String.valueOf(cache2));
                    return;
                }
            }
            Map<String, Object> data = getConfigData();
            // The transport depends on which library is available: Retrofit first, then OkHttp,
            // then the plain HTTP model. All of them report back to netListener.
            if (UtilBundle.isRetrofitOk()) {
                BundleLog.printLog("retrofit net load");
                new AdModel().loadConfig(data, netListener);
            } else if (UtilBundle.isOkHttpOk()) {
                BundleLog.printLog("okHttp3 net load");
                new AdOkHttpModel().loadHttpConfig(data, netListener);
            } else {
                BundleLog.printLog("http net load");
                new AdHttpModel().loadHttpConfig(context, data, netListener);
            }

        } catch (Exception e) {
            BundleLog.e(e);
        }

    }


}

/*
 * Process-wide store of ad routing configuration, reached through getInstance. For each placement
 * id it keeps a queue of AdRouter entries, plus a weight per placement for each of five ad kinds
 * and one app id string. Each manager's loadAd copies the queue for its chancePlaceId into its own
 * queueList, so polling there leaves the stored queue intact. All maps are plain HashMaps with no
 * locking of their own.
 */
package com.ralnevio.bundle.logic;

import com.ralnevio.bundle.bean.AdRouter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * 广告路由器管理类
 */
public class AdRouterManager {

    /**
     * Lazily created single instance, filled on the first getInstance call.
     */
    public static AdRouterManager adRouterManager;

    public Map<String, Queue<AdRouter>> adRouterMap = new HashMap<>();

    //每种广告位的权重
    public Map<String, Integer> bannerWeight = new HashMap<String, Integer>();
    public Map<String, Integer> interWeight = new HashMap<String, Integer>();
    public Map<String, Integer> videoWeight = new HashMap<String, Integer>();
    public Map<String, Integer> nativeWeight = new HashMap<String, Integer>();
    public Map<String, Integer> splashWeight = new HashMap<String, Integer>();

    //腾讯AppId
    public String gdtAppId = "";

    /**
     * Checks for null, then locks on the class and checks again, so two first callers racing still
     * end up with a single instance.
     */
    public static AdRouterManager getInstance() {
        if (adRouterManager == null) {
            synchronized (AdRouterManager.class) {
                if (adRouterManager == null) {
                    adRouterManager = new AdRouterManager();
                }
            }
        }
        return adRouterManager;
    }

    /**
     * Stores a fresh LinkedList copy of the routes and replaces any queue already stored under the
     * id, so later changes to the caller's queue don't reach the stored one. A null adRouters
     * throws from addAll.
     */
    public void setAdRouterMap(String chancePlaceId, Queue<AdRouter> adRouters) {

        Queue<AdRouter> queue = new LinkedList<>();
        queue.addAll(adRouters);
        adRouterMap.put(chancePlaceId, queue);
    }

    /**
     * Returns the stored queue itself, not a copy, or null for an unknown id; polling the returned
     * queue would consume the stored routes.
     */
    public Queue<AdRouter> getAdRouteList(String chancePlaceId) {
        if (adRouterMap.containsKey(chancePlaceId)) {
            return adRouterMap.get(chancePlaceId);
        }
        return null;
    }

    //获取banner权重
    public Map<String, Integer> getBannerWeight() {
        return bannerWeight;
    }

    /**
     * put replaces any earlier weight for the same placeId, and every other weight setter works
     * the same way.
     */
    public void setBannerWeight(String placeId, int weight) {
        bannerWeight.put(placeId, weight);
    }

    //获取插屏权重
    public Map<String, Integer> getInterWeight() {
        return interWeight;
    }

    public void setInterWeight(String placeId, int weight) {
        interWeight.put(placeId, weight);
    }

    //获取视频权重
    public Map<String, Integer> getVideoWeight() {
        return videoWeight;
    }

    //设置信息流权重
    public void setNativeWeight(String placeId, int weight) {
        nativeWeight.put(placeId, weight);
    }

    //获取信息流权重
    public Map<String, Integer> getNativeWeight() {
        return nativeWeight;
    }

    public void setVideoWeight(String placeId, int weight) {
        videoWeight.put(placeId, weight);
    }

    //设置开屏权重
    public void setSplashWeight(String placeId, int weight) {
        splashWeight.put(placeId, weight);
    }

    //获取开屏权重
    public Map<String, Integer> getSplashWeight() {
        return splashWeight;
    }

    //获取gdt AppId
    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }
}

/*
 * Builds, for one ad type, a priority queue of placement routes from a list of placement ids. The
 * position of each id picks the vendor, and the router manager's weight map for that type supplies
 * the route's weight. setPlacementId clears the queue, creates one AdRouter per non-empty id,
 * sorts the queue after each insert, and registers it with the router manager under the first id.
 * mAdType must be set before setPlacementId, because it selects the weight map.
 */
package com.ralnevio.bundle.adapter.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnevio.bundle.bean.AdRouter;
import com.ralnevio.bundle.logic.AdRouterManager;
import com.ralnevio.bundle.logic.AdWrapper;
import com.ralnevio.bundle.util.BundleLog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

public abstract class BaseAdManager {
    /**
     * Ad type code. getWeightMap recognizes only 1, 2, 4, 21 and 40, and returns null for any
     * other value.
     */
    public int mAdType;
    public AdRouter mAdRouter;
    /**
     * Routes for the current placement set, kept in AdRouter's natural ordering. This same list
     * object is handed to the router manager.
     */
    public LinkedList<AdRouter> queueList = new LinkedList<>();
    /**
     * Shared by every manager instance; its handleMessage ignores every message.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Id of the first placement passed to setPlacementId. It keys the queue in the router manager
     * and is copied into routes as their chance placement id.
     */
    public String chancePlaceId = "";

    /**
     * Picks the vendor weight map for mAdType; an exception from the manager is logged and gives
     * null.
     */
    private Map<String, Integer> getWeightMap(AdRouterManager manager) {
        try {
            if (mAdType == 1) {
                return manager.getBannerWeight();
            } else if (mAdType == 2) {
                return manager.getInterWeight();
            } else if (mAdType == 40) {
                return manager.getVideoWeight();
            } else if (mAdType == 21) {
                return manager.getNativeWeight();
            } else if (mAdType == 4) {
                return manager.getSplashWeight();
            }
        } catch (Exception e) {
            BundleLog.e(e);
        }
        return null;
    }

    public void setPlacementId(String... placementId) {
        try {
            if (queueList.size() > 0) {
                queueList.clear();
            }
            AdRouterManager routerManager = AdRouterManager.getInstance();
            Map<String, Integer> weightMap = getWeightMap(routerManager);

            if (placementId != null && placementId.length > 0) {
                int length = placementId.length;
                for (int i = 0; i < length; i++) {
                    String pid = placementId[i];
                    if (!TextUtils.isEmpty(pid)) {
                        AdRouter adRouter = new AdRouter();
                        adRouter.setPlacementId(pid);
                        // This runs before the case 0 branch updates chancePlaceId. So the first
                        // route gets the value left by the previous call (empty string on first
                        // use), while later routes get the new first id.
                        adRouter.setChancePlacementId(chancePlaceId);
                        adRouter.setAdType(mAdType);
                        // The index picks the vendor: 0 chance, 1 Baidu, 2 GDT, 3 Toutiao. An
                        // empty id is skipped but still uses up its index, so ("a", "", "c")
                        // yields chance and GDT routes. Ids past index 3 get a route with no
                        // vendor or weight. A null weightMap throws at containsKey; the outer
                        // catch prints it and the remaining ids and the registration are skipped.
                        switch (i) {
                            case 0: // chance
                                chancePlaceId = pid;
                                adRouter.setAdVendor(AdWrapper.AdVendor.CHANCE);
                                if (weightMap.containsKey(AdWrapper.AdVendor.CHANCE.getName())) {
                                    adRouter.setWeight(weightMap.get(AdWrapper.AdVendor.CHANCE.getName()));
                                }
                                break;
                            case 1: // baidu
                                adRouter.setAdVendor(AdWrapper.AdVendor.BAIDU);
                                if (weightMap.containsKey(AdWrapper.AdVendor.BAIDU.getName())) {
                                    adRouter.setWeight(weightMap.get(AdWrapper.AdVendor.BAIDU.getName()));
                                }
                                break;
                            case 2: // gdt
                                adRouter.setAdVendor(AdWrapper.AdVendor.GDT);
                                if (weightMap.containsKey(AdWrapper.AdVendor.GDT.getName())) {
                                    adRouter.setWeight(weightMap.get(AdWrapper.AdVendor.GDT.getName()));
                                }
                                // GDT routes request 10 ads and carry the GDT app id from the
                                // router manager.
                                adRouter.setAdCount(10);
                                adRouter.setPublishId(routerManager.getGdtAppId());
                                break;
                            case 3: // 头条
                                adRouter.setAdVendor(AdWrapper.AdVendor.TOUTIAO);
                                if (weightMap.containsKey(AdWrapper.AdVendor.TOUTIAO.getName())) {
                                    adRouter.setWeight(weightMap.get(AdWrapper.AdVendor.TOUTIAO.getName()));
                                }
                                adRouter.setAdCount(3);
                                break;
                        }
                        queueList.add(adRouter);
                        // Sorting after each add keeps the queue ordered while it is built; the
                        // end order matches sorting once at the end.
                        Collections.sort(queueList); // 对队列中的元素进行排序
                    }
                }
                // Registered even when every id was empty; an empty queue is then stored under the
                // unchanged chancePlaceId.
                routerManager.setAdRouterMap(chancePlaceId, queueList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Loads native and splash ads through static calls and keeps the publisher id as shared static
 * state. The id comes from a caller-supplied value through setPublisherId, or else from the
 * manifest meta-data. init must run before adapters are built, and both load methods call it
 * first. Native ad adapters are cached per ChanceNativeAd, so repeated loads of the same ad reuse
 * one adapter until destroyNativeAd drops it.
 */
package com.ralnevio.ads.adadapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralnevio.ads.Ad;
import com.ralnevio.ads.ChanceNativeAd;
import com.ralnevio.ads.adadapters.nativead.ChanceAdAdapter;
import com.ralnevio.ads.adadapters.splashad.ChanceSplashAdAdapter;
import com.ralnevio.ads.internal.AdLogic;
import com.ralnevio.ads.listener.AdListener;
import com.ralnevio.ads.listener.ChanceNativeAdListener;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.PrefsUtil;
import com.ralnevio.v4.config.ConfigLoader;

import java.util.WeakHashMap;

public abstract class AdWrapper {
    public final static String TAG = AdLogic.class.getName();

    /**
     * Weak keys let an entry disappear once its ChanceNativeAd is no longer strongly reachable,
     * even without destroyNativeAd.
     */
    public static WeakHashMap<ChanceNativeAd, ChanceAdAdapter> chanceAdMap = new WeakHashMap<ChanceNativeAd, ChanceAdAdapter>();

    public static String publisherid;

    public static int reloadTimes = 0;

    /**
     * Does nothing for an ad that has no cached adapter.
     */
    public static void destroyNativeAd(ChanceNativeAd chanceNativeAd) {
        ChanceAdAdapter chanceAdAdapter = chanceAdMap.get(chanceNativeAd);
        if (chanceAdAdapter != null) {
            chanceAdAdapter.destroy();
            chanceAdMap.remove(chanceNativeAd);
        }
    }

    public static String getAppID(AdVendor vendor, int postion) {
        return publisherid;
    }

    public static String getPlacementID(AdVendor vendor, int postion, String placementId) {
        return placementId;
    }

    /**
     * Any exception returns an empty string instead of failing, including a null metaData bundle,
     * which throws on getString.
     */
    public static String getPublisherID(Context context) {
        String publisherid = "";
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            publisherid = bundle.getString(AdLogic.META_DATA_KEY);
            PBLog.d(TAG, "publisherid:" + publisherid);
        } catch (Exception e) {
            publisherid = "";
            PBLog.d(TAG, "get publisherID from AndroidManifest.xml failed:" + e.getMessage());
        }

        return publisherid;
    }

    public static String getPublisherId() {
        return publisherid;
    }

    public static void init(Context context) {
        // The manifest is read only while no id is stored, so an id set earlier through
        // setPublisherId wins.
        if (TextUtils.isEmpty(publisherid)) {
            publisherid = getPublisherID(context);
        }

        PrefsUtil.init(context);
        ConfigLoader.load(context, publisherid);
    }

    public static void loadAd(Context context, String publisherId, String placementId, ChanceNativeAd nativeAd,
            ChanceNativeAdListener listener) {

        if (!TextUtils.isEmpty(publisherId)) {
            setPublisherId(publisherId);
        }

        // Passing the application context keeps init from holding on to the caller's context.
        init(context.getApplicationContext());

        // A cached adapter is reused even when this call passes a different placementId or
        // listener.
        if (!chanceAdMap.containsKey(nativeAd)) {
            chanceAdMap.put(nativeAd, new ChanceAdAdapter(context, publisherid, placementId, nativeAd, listener));
        }

        chanceAdMap.get(nativeAd).loadAd(0);
    }

    public static ISplashAdAdapter loadSplashAd(Ad ad, Activity activity, ViewGroup adContainer, String publisherid, String placementId, String keywords,
            AdListener listener) {
        if (!TextUtils.isEmpty(publisherid)) {
            setPublisherId(publisherid);
        }

        init(activity);

        // Reads the static field rather than the parameter, so an empty argument falls back to the
        // stored id.
        ISplashAdAdapter adAdapter = new ChanceSplashAdAdapter(ad, activity, adContainer, AdWrapper.publisherid, placementId, keywords, listener);
        return adAdapter;
    }

    public static boolean reloadAd(Context activity, String placementId, ChanceNativeAd nativeAd,
            ChanceNativeAdListener listener, AdVendor nextVendor) {
        // Returns false whatever the arguments are.
        return false;
    }

    public static void setPublisherId(String publisherid) {
        AdWrapper.publisherid = publisherid;
    }
}

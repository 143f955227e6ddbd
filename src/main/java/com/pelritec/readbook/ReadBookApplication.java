/*
 * Keeps the one Application instance in a static field and, in onCreate, sets up logging, the SDKs
 * and the ad mediation.
 */
package com.pelritec.readbook;

import com.pelritec.enter.BaseApplication;
import com.pelritec.readbook.bean.AdPositionBean;
import com.ralnevio.ads.internal.AdLogic;
import com.ralnevio.bundle.api.BundleAd;
import com.ralnevio.bundle.util.UtilBundle;
import com.ralnevio.readbook.BuildConfig;

import app.config2.AdConfig;
import app.logging.Logger;
import app.logging.OaidManager;
import app.sdk.SdkManager;

/**
 * The application: a process singleton that runs the start-up work and takes the ad and feature
 * configuration the server sends (api/config).
 */
public class ReadBookApplication extends BaseApplication {
    private static ReadBookApplication instance;
    /** The app's id at the Pangle (TouTiao) ad network. */
    private static final String TOUTIAO_APP_ID = "YOUR_TOUTIAO_APP_ID";

    /**
     * Returns null until onCreate has run.
     */
    public static ReadBookApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Logging is configured first so that messages from the setup that follows obey the debug
        // flag.
        Logger.INSTANCE.setDebugEnabled(BuildConfig.LOG_DEBUG);
        // The audio SDK (requests, downloads, the player notification) and the device id.
        SdkManager.Companion.getInstance(this).initSdk();
        OaidManager.Companion.getInstance(this).init();
        // The ad mediation: the vendors' app ids (the Chance publisher id from the manifest) and
        // the vendor weights from the ad config server.
        BundleAd.initData(this, null, UtilBundle.getAppInfo(this), AdLogic.mGDTAppId, TOUTIAO_APP_ID);
    }

    /**
     * Stores the api/config response in the AdConfig singleton; the application itself keeps no
     * copy.
     */
    public void addAdPosit(AdPositionBean adPositionBean) {
        AdConfig.Companion.getInstance().setAdConfig(adPositionBean);
    }
}

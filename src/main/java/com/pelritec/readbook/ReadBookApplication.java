package com.pelritec.readbook;

import com.pelritec.enter.BaseApplication;
import com.pelritec.readbook.bean.AdPositionBean;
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

    public static ReadBookApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.INSTANCE.setDebugEnabled(BuildConfig.LOG_DEBUG);
        // The audio SDK (requests, downloads, the player notification) and the device id.
        SdkManager.Companion.getInstance(this).initSdk();
        OaidManager.Companion.getInstance(this).init();
    }

    public void addAdPosit(AdPositionBean adPositionBean) {
        AdConfig.Companion.getInstance().setAdConfig(adPositionBean);
    }
}

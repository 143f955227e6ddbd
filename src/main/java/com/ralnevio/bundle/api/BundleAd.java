/*
 * Starts the SDK from an Application by registering app ids with the Baidu and GDT layers and
 * initialising ChanceAd, shared data and environment data. It then gives the log and ad request
 * singletons their context, app id and version, starts TTAdSdk, and finally has AdRequest load
 * config data. initTouTiao can also be called on its own and starts TTAdSdk at most once.
 */
package com.ralnevio.bundle.api;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import com.ralnevio.ads.ChanceAd;
import com.ralnevio.bundle.adRequest.AdRequest;
import com.ralnevio.bundle.adRequest.LogRequest;
import com.ralnevio.bundle.logic.AdRouterManager;
import com.ralnevio.bundle.util.BundleLog;
import com.ralnevio.bundle.util.ShareBundleData;
import com.ralnevio.bundle.util.UtilBundle;
import com.ralnevio.util.EnvironmentUtil;
import com.ralnevio.util.Utils;
import com.baidu.mobads.AdView;

public class BundleAd {

	/**
	 * Set to true before TTAdSdk.init runs and never cleared, so a later call is skipped even if
	 * that init threw.
	 */
	public static boolean isTouTiaoInited = false;

	/**
	 * application 应用的上下文
	 * ChancePublisherID ChancePublisherID平台的分配给应用的ID
	 * GDT_APP_ID GDT平台分配给该应用的ID
	 * TouTiaoAppID TouTiaoAppID平台的分配给应用的ID
	 */
	public static void initData(final Application application, final String appid, String ChancePublisherID, final String GDT_APP_ID, String TouTiaoAppID){
		// One try covers every step, so an exception stops all later steps, including the TouTiao
		// start and config loading, and is only logged.
		try {
			//内部处理baidu添加AppId
			AdView.setAppSid(application, ChancePublisherID);
			ChanceAd.init(application);
			//处理GDT广告
			AdRouterManager.getInstance().setGdtAppId(GDT_APP_ID);
			//初始化分享数据
			ShareBundleData.init(application);
			//初始化参数内容
			EnvironmentUtil.init(application);
			//设置对象LogRequest
			LogRequest logRequest = LogRequest.getInstance();
			logRequest.setContext(application);
			//设置AdRequest
			AdRequest adRequest = AdRequest.getInstance();

			// A null or empty appid falls back to UtilBundle.getAppInfo; either way both
			// singletons get the same id.
			if(TextUtils.isEmpty(appid)){
				String appID = UtilBundle.getAppInfo(application);
				
				logRequest.setAppID(appID);
				adRequest.setAppID(appID);
			}else{
				logRequest.setAppID(appid);
				adRequest.setAppID(appid);
			}
			logRequest.setAppVersion(Utils.getAppVersionName(application));

			initTouTiao(application,TouTiaoAppID);
			adRequest.loadConfigData(application);
		} catch (Exception e) {
			BundleLog.e(e);
		}
	}

	public static void initTouTiao(Application application, final String AppID){
		// An empty id leaves the flag false, so a later call with a real id still initialises.
		if(!isTouTiaoInited && !TextUtils.isEmpty(AppID)){
			isTouTiaoInited = true;
			TTAdConfig.Builder consBuilder = new TTAdConfig.Builder();
			consBuilder.appId(AppID);
			consBuilder.useTextureView(true);
			consBuilder.appName(Utils.getAppName(application));
			consBuilder.titleBarTheme(0);
			consBuilder.allowShowNotify(true);
			consBuilder.allowShowPageWhenScreenLock(true);
			consBuilder.debug(false);
			consBuilder.directDownloadNetworkType(new int[]{4});
			consBuilder.supportMultiProcess(true);
			TTAdSdk.init(application,consBuilder.build());
		}
	}
}

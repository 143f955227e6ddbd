/*
 * Groups constants shared across the SDK in nested classes: a storage key, integer ad type, event
 * and error codes, fully qualified class names, a cached config file name, base service URLs, and
 * the short parameter keys used in ad requests. Each is public, static and final, so callers read
 * them directly without an instance.
 */
package com.ralnevio.bundle.constant;

public class Constants {

	/**
	 * Key name for stored config data.
	 */
	public static class SHARE{
		public static final String SHARE_CONFIG_DATA = "share_config_data";
	}

	public static class INT{

        /**
         * Fallback for an unknown value, far above every other code in this class.
         */
        public static final int UNKNOWN = 9999;

		//定义广告类型
		public static final int ADTYPE_UNKNOWN = 0, ADTYPE_BANNER = 1, ADTYPE_FULL = 2,
				ADTYPE_SPLASH = 4, ADTYPE_FEEDS = 21, ADTYPE_VIDEO = 40;
		
		/**
		 * Event codes are not in numeric order: EVENT_TYPE_LOAD_RESOURCE_TIME is 7, between
		 * display success at 4 and click at 10.
		 */
		public static final int EVENT_TYPE_REQUEST = 1,
				EVENT_TYPE_REQUEST_ERROR = 2,
				EVENT_TYPE_DISPLAY_SUCCESS = 4,
				EVENT_TYPE_CLICK = 10,
				EVENT_TYPE_LOAD_RESOURCE_TIME = 7;
		
		/**
		 * Error code kept apart from every event type value.
		 */
		public static final int NETWORK_ERROR = 2001;
		
		/**
		 * Video events take the consecutive block 60 to 65, then in-page and in-play download
		 * clicks take 66 and 67, and developer calls take 70 to 72.
		 */
		public static final int EVENT_TYPE_VIDEO_VIDEODOWNLOAD_START = 60, 
									EVENT_TYPE_VIDEO_VIDEODOWNLOAD_FAILED = 61,
									EVENT_TYPE_VIDEO_VIDEODOWNLOAD_SUCCESS = 62,
									EVENT_TYPE_VIDEO_PLAY_START = 63,
									EVENT_TYPE_VIDEO_PLAY_FAILED = 64, 
									EVENT_TYPE_VIDEO_PLAY_COMPLETE = 65;
		
		public static final int EVENT_TYPE_VIDEO_CLICKDOWNLOAD_IN_LANDPAGE = 66,
									EVENT_TYPE_VIDEO_CLICKDOWNLOAD_IN_PLAYING = 67;
		
		public static final int EVENT_TYPE_DEVELOPER_CALL_LOAD = 70, 
			EVENT_TYPE_DEVELOPER_CALL_SHOW = 71,
			EVENT_TYPE_DEVELOPER_CALL_CLOSE = 72;
		
		
	}
	
	
	/**
	 * Each parameter key below maps a readable constant to a short key string, for example
	 * PARAMETER_PUBLISHER_ID to pid and PARAMETER_OS_VERSION to osv; changing a value changes the
	 * key for every user of that constant.
	 */
	public static class STRING{
		/**
		 * Fully qualified class names held as strings, so nothing here needs these libraries at
		 * compile time; okhttp3.Interceptor appears in both lists.
		 */
		public static final String[] OKHTTPCLASS = {
			"okhttp3.Interceptor",
			"okhttp3.OkHttpClient"
		};
		
		public static final String[] RETROFITCLASS = {
			"okhttp3.Interceptor",
			"retrofit2.Retrofit",
			"retrofit2.converter.gson.GsonConverterFactory",
			"retrofit2.converter.scalars.ScalarsConverterFactory",
			"io.reactivex.Observable",
			"io.reactivex.android.schedulers.AndroidSchedulers"
		};
		
		public static final String META_DATA_KEY = "chance_publisherid";
		
		//缓存配置原始json数据文件
		public static final String CONFIG_DATA_FILE = "config.txt";
		//登录请求URL,正式环境
		public static final String  BaseLoginUrl = "https://service.adunion.example/";
		//配置请求URL,正式环境
		public static final String BaseConfigUrl = "https://config.adunion.example/";
		//广告请求公共参数key值。
		public static final String PARAMETER_CLIENT_VERSION = "cvr",
									PARAMETER_SDK_TYPE="sdktype",
									PARAMETER_SDK_VERSION="sdkv",
									PARAMETER_PUBLISHER_ID="pid",
									PARAMETER_APP_VERSION="appv",
									PARAMETER_DEVICE_TYPE="dt",
									PARAMETER_OS="os",
									PARAMETER_OS_VERSION="osv",
									PARAMETER_MODEL="model",
									PARAMETER_UNIQID="uniqid",
									PARAMETER_RANDOM="rnd",
									PARAMETER_COUNTRY_CODE="cc",
									PARAMETER_LANGUAGE="lang",
									PARAMETER_USER_AGENT="ua",
									PARAMETER_IMEI = "imei",
									PARAMETER_NETWORK_TYPE = "net",
									PARAMETER_MNC = "mnc",
									PARAMETER_LAC = "lac",
									PARAMETER_CELL_ID = "cell",
									PARAMETER_BT="bt",
									PARAMETER_BOOT_TIME="kst",
									PARAMETER_OFFLINE = "ofl",
									PARAMETER_ROOT = "jb",
									PARAMETER_ALL_SDK_VERSION = "asdk",
									PARAMETER_BUNDLE_SDK_VERSION = "bsdk",
									PARAMETER_SUPPORT_INTERACT = "siact",
									PARAMETER_ISP = "isp",
									PARAMETER_PLACEMENT_ID = "placeid",
									PARAMETER_ERR = "err",
									PARAMETER_BUNDLEID = "hostpkg",
									PARAMETER_ANDROID_ID = "anid",
									PARAMETER_TIME="time",
									PARAMETER_CLICK_TYPE="clicktype",
									PARAMETER_IMSI="imsi",
									PARAMETER_CARRIER="ca",
									PARAMETER_MCC="mcc",
									PARAMETER_ROUTER_SSID="rs",
									PARAMETER_ROUTER_MAC="rm",
									PARAMETER_WMAC="wmac",
									PARAMETER_SCREEN_WIDTH="srw",
									PARAMETER_SCREEN_HEIGHT="srh",
									PARAMETER_DENSITY="den",
									PARAMETER_ANDROID_OS_VERSION="androidosv",
									PARAMETER_BRAND="brand",
									PARAMETER_DEVICE_NAME="dn",
									PARAMETER_MOBILE_TECH="mt",
									PARAMETER_EVENT_TYPE="evt",
									PARAMETER_AD_TYPE = "adtype",
									PARAMETER_MOTION_X = "motionx",
									PARAMETER_MOTION_Y = "motiony",
									PARAMETER_MOTION_Z = "motionz",
									PARAMETER_ACRATION_X = "acrationx",
									PARAMETER_ACRATION_Y = "acrationy",
									PARAMETER_ACRATION_Z = "acrationz";

	}
}

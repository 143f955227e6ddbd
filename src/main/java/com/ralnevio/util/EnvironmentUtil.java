/*
 * Collects device, network and identity details into one process-wide instance. init builds it
 * from a Context the first time, and getInstance returns it, or null before init. The constructor
 * fills most fields in a fixed order through private helpers that catch their own errors and fall
 * back to an empty string; uniqid and oaid may instead be filled later by callbacks. Network type,
 * cell data, orientation, root flag and router info are read fresh each time their methods are
 * called.
 */
package com.ralnevio.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class EnvironmentUtil {
	public static final String TAG = "Environment";

	public static final String UNIQID_FOR_PAD = "000000000000000";

	/**
	 * The shared instance; written only by init and returned by getInstance.
	 */
	public static EnvironmentUtil gEnvironment = null;

	public Context mContext;

	public String brand; // 厂商
	public String model; // 型号
	public String OS; // 系统类型
	public String OSV; // 系统版本
	public String mac; // 设备网卡地址
	public String[] screen; // 分辨率
	public String operator; // 运营商编号
	public String operatorName; // 运营商名称
	public String language; // 语言
	public String country; // 国家代号
	public int densityDpi;
	public String lat, lon; // 地理位置信息
	public String androidid;
	public String imei;
	public String imsi;
	public boolean isPad;

	public String acrationx;
	public String acrationy;
	public String acrationz;
	public String motionx;
	public String motiony;
	public String motionz;
	public String root;

	/**
	 * Static, so it is shared across instances and overwritten by each constructor run.
	 */
	public static String ua;
	/**
	 * Stays null until setUuid, directly or through its callback, stores a non-empty id.
	 */
	public String uniqid = null;

	public String oaid;

	/**
	 * Values returned by getNetworkNew.
	 */
	public static int NETWORK_TYPE_WIFI = 1;
	public static int NETWORK_TYPE_2G = 2;
	public static int NETWORK_TYPE_3G = 3;
	public static int NETWORK_TYPE_PROXY = 4;
	public static int NETWORK_TYPE_OTHER = 5;
	public static int NETWORK_TYPE_4G = 6;
	public static int NETWORK_TYPE_5G = 7;

	/**
	 * Values returned by getOrientation in place of the platform's Configuration constants.
	 */
	public static int ORIENTATION_UNKNOWN = 0;
	public static int ORIENTATION_PORTRAIT = 1;
	public static int ORIENTATION_LANDSCAPE = 2;

	public EnvironmentUtil(Context c) {
		// An exception escaping any step below ends construction early: fields set before it keep
		// their values and later ones stay null, 0 or false, while init still stores the instance.
		try {
			// Keeping the application context means the shared instance does not hold on to the
			// caller's Context, such as an Activity, for its whole lifetime.
			mContext = c.getApplicationContext();
			setUuid(c);
			setOAID(mContext);

			screen = getSysResolution(mContext);
			OS = "Android"; //$NON-NLS-1$
			OSV = Build.VERSION.RELEASE;
			brand = Build.MANUFACTURER;
			model = Build.MODEL;
			// getMacAddress and getNetworkOperator read mContext, so it has to be assigned first;
			// getNetworkOperator also fills operatorName.
			mac = getMacAddress();
			operator = getNetworkOperator();
			country = getCountryCode();
			language = getLang();

			androidid = getAndroidID(c);
			// getIMEI also fills imsi once it reaches the telephony service.
			imei = getIMEI(c);
			densityDpi = getScreenDensity(c);

			isPad = Utils.isTabletDevice(c);

			ua = Utils.getUserAgent(c);
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}
	}

	private String getAndroidID(Context context) {
		// Any failure or missing id becomes an empty string, so the result is never null.
		String id = null;
		try {
			id = Settings.System.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			PBLog.i(TAG, "Settings.Secure.ANDROID_ID: " + id);
		} catch (Exception t) {
			id = null;
		}
		if (id == null) {
			id = "";
		}
		return id;
	}

	private String getCountryCode() {
		String country;
		Locale locale = Locale.getDefault();
		country = locale.getCountry(); // if null return empty string
		return country.toUpperCase();
	}

	private String getIMEI(Context c) {
		try {
			// An empty string comes back on systems Utils.is10System reports, without
			// READ_PHONE_STATE (0 is PERMISSION_GRANTED), without the telephony service, or on any
			// exception.
			if(Utils.is10System(c)){
				return "";
			}
			String imei = null;
			String imsi2 = null;

			if (c.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != 0)
				return "";
			else {
				TelephonyManager manager = (TelephonyManager) c
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (manager == null) {
					PBLog.i(TAG, "get TELEPHONY_SERVICE failed.");
					return "";
				}

				imsi2 = manager.getSubscriberId();
				this.imsi = imsi2;

				imei = manager.getDeviceId();

				if (imei == null) {
					imei = "";
				}
			}
			return imei;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Never creates the instance: returns null until init has run.
	 */
	public static final synchronized EnvironmentUtil getInstance() {

		if (gEnvironment == null) {
			return null;

		}
		return gEnvironment;
	}

	private String getLang() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * <p>
	 * 获取设备的网卡地址
	 * </p>
	 * 
	 * @return 网卡地址
	 */
	private String getMacAddress() {
		String value = ""; //$NON-NLS-1$
		try {
			if (mContext
					.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
				return "";
			}
			WifiManager mgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = mgr.getConnectionInfo();
			if (info == null) {
				return "";
			}
			// Example: "aa:bb:cc:dd:ee:ff" is stored and returned as "aabbccddeeff"; the
			// placeholder address makes scanMacAddress supply the value instead.
			value = info.getMacAddress();
			if (value.equals("02:00:00:00:00:00")) {
				value = scanMacAddress(mContext);
			}
			// The result is stored without colons under "mac" in PreferenceStore. The placeholder
			// returned by scanMacAddress is stored too. A null value is replaced by the last
			// stored one.
			if (value != null) {
				PreferenceStore storeUtil = new PreferenceStore(mContext);
				storeUtil.putString("mac", value.replaceAll(":", ""));
			} else {
				PreferenceStore storeUtil = new PreferenceStore(mContext);
				value = storeUtil.getString("mac", "");

			}
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}

		// After a caught exception, whatever value held at that point is still returned, without
		// colons.
		if (value != null) {
			return value.replaceAll(":", "");
		}
		return "";
	}

	/**
	 * 获取当前连接运营商信息
	 * 
	 * @return 运营商信息
	 */
	private String getNetworkOperator() {
		String value = "";
		try {
			// Without READ_PHONE_STATE, operator is returned empty and operatorName is left unset.
			if (PackageManager.PERMISSION_GRANTED == mContext
					.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager telManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telManager == null) {
					return "";
				}
				value = telManager.getNetworkOperator();
				operatorName = telManager.getNetworkOperatorName();

			}
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}

		if (value != null) {
			return value;
		}
		return "";
	}

	public static int getOrientation(Context context) {
		try {
			Configuration config = context.getResources().getConfiguration();

			// Any other configuration value, or an exception, gives ORIENTATION_UNKNOWN.
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return ORIENTATION_LANDSCAPE;
			} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				return ORIENTATION_PORTRAIT;
			}
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}
		return ORIENTATION_UNKNOWN;
	}

	public static int getScreenDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		return metrics.densityDpi;
	}

	/**
	 * <p>
	 * 获取设备的分辨率
	 * </p>
	 * 
	 * @param context
	 * 
	 * @return 分辨率
	 */
	public static String[] getSysResolution(Context context) {
		String width = null;
		String height = null;
		Configuration config = context.getResources().getConfiguration();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		height = String.valueOf(metrics.heightPixels);
		width = String.valueOf(metrics.widthPixels);

		// Landscape swaps the pair so it keeps the portrait order: a 1920x1080 landscape display
		// gives {"1080", "1920"}, the same as a 1080x1920 portrait one.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return new String[] { height, width };
		} else {
			return new String[] { width, height };
		}
	}

	/**
	 * The synchronized method already serialises callers, so only the first call builds the
	 * instance; later calls, even with another Context, keep the first one.
	 */
	public static final synchronized void init(Context packageContext) {
		try {
			
			if (gEnvironment == null) {
				synchronized (EnvironmentUtil.class) {
					if (gEnvironment == null) {
						gEnvironment = new EnvironmentUtil(packageContext);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the connected access point's BSSID when it is found in the latest scan results, and
	 * the placeholder address in every other case, including exceptions.
	 */
	private String scanMacAddress(Context context) {
		WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		if (wifimanage == null) {
			return "02:00:00:00:00:00";
		}
		try {
			List<ScanResult> list = wifimanage.getScanResults();
			WifiInfo wifiinfo = wifimanage.getConnectionInfo();
			if (list == null || wifiinfo == null || wifiinfo.getBSSID() == null)
				return "02:00:00:00:00:00";

			for (int i = 0; i < list.size(); i++) {
				ScanResult sr = list.get(i);
				if (wifiinfo.getBSSID().equals(sr.BSSID)) {

					return sr.BSSID;
				}
			}
			return "02:00:00:00:00:00";
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}
		return "02:00:00:00:00:00";
	}

	/**
	 * A cached id from OAIDHelper.getOAID is used at once. Otherwise a listener is registered
	 * before getDeviceIds is called, and oaid stays null until the listener receives a non-empty
	 * id.
	 */
	private void setOAID(final Context context) {
		try {
			String id = OAIDHelper.getOAID(context);
			if (!TextUtils.isEmpty(id)) {
				this.oaid = id;
				return;
			}
			final OAIDHelper helper = new OAIDHelper(context);
			helper.setOAIDListener(new OAIDHelper.OAIDListener() {

				@Override
				public void onGetOAID(String id) {
					if (!TextUtils.isEmpty(id)) {
						EnvironmentUtil.this.oaid = id;
					}
				}
			});

			helper.getDeviceIds();
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}
	}

	private void setUuid(final Context context) {
		try {
			// From API level 29 the id comes through UidManager's callback and only a non-empty
			// uid is kept; earlier versions get it at once from UniqueIdProvider.
			if (Build.VERSION.SDK_INT >= 29) {
				UidManager manager = UidManager.getInstance(context);
				manager.requestUid(new UidCallback() {
					@Override
					public void onSuccessGetUid(String uid) {
						if (!TextUtils.isEmpty(uid)) {
							uniqid = uid;
						}
					}
				});
			} else {
				uniqid = new UniqueIdProvider().getUniqId(context);
			}
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}
	}

	public String getAcrationx() {
		return acrationx;
	}

	public String getAcrationy() {
		return acrationy;
	}

	public String getAcrationz() {
		return acrationz;
	}

	public String getAnroidId() {
		return androidid;
	}

	public String getApplicationPackageName() {
		return mContext.getPackageName();
	}

	public String getBrand() {
		return brand;
	}

	/**
	 * Returns the array of a CellInfo left unfilled when ACCESS_COARSE_LOCATION or
	 * READ_PHONE_STATE is missing, when the telephony service is absent, when the operator string
	 * is empty, or when the location is neither GSM nor CDMA.
	 */
	public String[] getCellInfo() {
		CellInfo info = new CellInfo();

		try {
			if (PackageManager.PERMISSION_GRANTED != mContext
					.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
				return info.toArray();
			} else {
				if (PackageManager.PERMISSION_GRANTED != mContext
						.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
					return info.toArray();
				}
			}
		} catch (Exception e) {
			return info.toArray();
		}

		try {
			// Telephony
			TelephonyManager tel = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tel == null) {
				return info.toArray();
			}

			CellLocation loc = tel.getCellLocation();
			if (loc instanceof GsmCellLocation) {
				GsmCellLocation location = (GsmCellLocation) loc;
				String operator = tel.getNetworkOperator();
				if (operator == null || operator.length() == 0
						|| "null".equals(operator)) {
					return info.toArray();
				}

				String mobileCountryCode = "";
				String mobileNetworkCode = "";
				// The operator string is split into a three-character country code and the rest:
				// "12345" gives "123" and "45".
				if( TextUtils.isEmpty(operator) && operator.length() == 5) {
					mobileNetworkCode = "";
				} else {
					mobileCountryCode = operator.substring(0, 3);
					mobileNetworkCode = operator.substring(3, Math.max(5, operator.length()));
				}

				int locationAreaCode = location.getLac();
				int cellId = location.getCid();
				info.cellId = cellId;
				info.mobileCountryCode = mobileCountryCode;
				info.mobileNetworkCode = mobileNetworkCode;
				info.locationAreaCode = locationAreaCode;
				PBLog.i("TAG", "info.cellId : "+info.cellId+", "+"info.mobileCountryCode : "+info.mobileCountryCode+", "+"info.mobileNetworkCode : "+mobileNetworkCode+", "+"info.locationAreaCode : "+info.locationAreaCode);
				info.networkType = "gsm";

			} else if (loc instanceof CdmaCellLocation) {
				CdmaCellLocation location = (CdmaCellLocation) loc;
				String operator = tel.getNetworkOperator();
				if (operator == null || operator.length() == 0) {
					return info.toArray();
				}

				String mobileCountryCode = "";
				// For CDMA only the country code comes from the operator string, and only when it
				// is longer than three characters; the other fields come from the cell location.
				if (operator != null && operator.length() > 3) {
					mobileCountryCode = operator.substring(0, 3);
				}

				info.cellId = location.getBaseStationId();
				info.mobileCountryCode = mobileCountryCode;
				info.mobileNetworkCode = String.valueOf(location.getSystemId());
				info.locationAreaCode = location.getNetworkId();
				info.networkType = "cdma";
			}
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}

		return info.toArray();

	}

	public Context getContext() {
		return mContext;
	}

	public String getCountry() {
		return country;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public String getIMEI() {
		return imei;
	}

	public String getIMSI() {
		return imsi;
	}

	public String getLanuage() {
		return language;
	}

	public String getLatitude() {
		return lat;
	}

	public String getLongitude() {
		return lon;
	}

	public String getMac() {
		return mac;
	}

	public String getModel() {
		return model;
	}

	public String getMotionx() {
		return motionx;
	}

	public String getMotiony() {
		return motiony;
	}

	public String getMotionz() {
		return motionz;
	}

	/**
	 * Maps the active connection: WiFi gives 1, the listed mobile subtypes give 2, 3, 6 or 7 by
	 * generation, and no connection, an unlisted subtype or an exception gives 5.
	 */
	public int getNetworkNew() {
		try {
			ConnectivityManager conn = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = conn.getActiveNetworkInfo();
			if (info == null) {
				return NETWORK_TYPE_OTHER;
			}

			// 如果使用的WIFI
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return NETWORK_TYPE_WIFI;
			}

			// 获取移动设备网络类型
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 如果使用漫游或移动网络
				int subType = info.getSubtype();

				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return NETWORK_TYPE_2G;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					return NETWORK_TYPE_3G;
				case TelephonyManager.NETWORK_TYPE_LTE:
					return NETWORK_TYPE_4G;
				case TelephonyManager.NETWORK_TYPE_NR:
					return NETWORK_TYPE_5G;
				}

			} else {
				// A connection that is neither WiFi nor mobile counts as proxy only when both a
				// default host and a non-zero port are set.
				String host = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				if (!TextUtils.isEmpty(host) && port != 0) {
					return NETWORK_TYPE_PROXY;
				}
			}

		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}
		return NETWORK_TYPE_OTHER;

	}

	public String getOAID() {
		return oaid;
	}

	public String getOS() {
		return OS;
	}

	public String getOSV() {
		return OSV;
	}

	public String getOperator() {
		return operator;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public int getOrientation() {
		return getOrientation(mContext);
	}

	/**
	 * Gives "1" when /system/bin/su exists, else "0"; checked again on each call.
	 */
	public String getRoot() {
		String roots = "0";
		File fileTest = new File("/system/bin/su");
		if (fileTest.exists()) {

			roots = "1";
		}
		return roots;
	}

	/**
	 * Returns {BSSID, SSID} of the current WiFi connection, or null when the service throws or
	 * gives no connection info.
	 */
	public String[] getRouterInfo() {

		try {
			WifiManager manter = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifi = manter.getConnectionInfo();
			if (wifi != null) {
				return new String[] { wifi.getBSSID(), wifi.getSSID() };
			}
		} catch (Exception e) {
			PBLog.e(PBLog.LOG_TAG_VIEW, e);
		}

		return null;
	}

	public String[] getScreen() {
		return screen;
	}

	public String getUA() {
		return ua;
	}

	public String getUniqid() {
		return uniqid;
	}

	public boolean isPad() {
		return isPad;
	}

}

/*
 * Turns ad events into log urls and sends them one after another on a single background thread.
 * Each send method starts from url (event, ad type, publisher id, app version, placement) and
 * merges the ad's info pairs through withInfo. It then adds its own parameters and passes the url
 * with a report type to submit, which queues a SendLogRunnable. Until initialize runs, pid and
 * appv go out empty. Monitor urls skip the queue, and each one gets its own MonitorUrlThread.
 */
package com.ralnevio.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralnevio.ads.internal.VideoLogic;
import com.ralnevio.database.ReportDatabase;
import com.ralnevio.engine.PunchBoxClient;
import com.ralnevio.report.ReportData;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Chance ads' event log. Each event is a GET url (https://service.example/core/log?evt=..&
 * adtype=..&pid=..&appv=..&placeid=..&...) handed to the ad service, which stores and uploads it;
 * monitor urls of an ad are called directly.
 */
public class LogUtil {
	public static final String TAG = "CoCoAdSDK-LogUtil";
	public static final String LOG_URL = "https://service.example/core/log";

	/**
	 * Values of the evt parameter. Some events pass their number in directly, such as 22 in
	 * sendTrackLog.
	 */
	public static final int EVT_REQUEST_ERROR = 2, EVT_DISPLAY = 4, EVT_LOAD_TIME = 7, EVT_CLICK = 10,
			EVT_CACHED = 40, EVT_VIDEO_CLICK = 66;

	public static LogUtil instance;
	public static Context mContext;

	public PunchBoxClient mClient;
	public String mUA;
	public String mPublisherId = "";
	public String mAppVersion = "";
	public String[] startplaymonurls = new String[0];
	public String[] enplaymonurl = new String[0];
	public String[] closeplaymonurl = new String[0];
	/**
	 * A single thread, so logs are sent in the order they were submitted.
	 */
	public ExecutorService mExecutor = Executors.newSingleThreadExecutor();

	/**
	 * The first caller creates the instance and fixes the static mContext to its application
	 * context; contexts from later calls are ignored. The method is synchronized so that two
	 * threads cannot create two instances.
	 */
	public static synchronized LogUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LogUtil();
			mContext = context.getApplicationContext();
		}
		return instance;
	}

	public void initialize(String publisherId, String appVersion) {
		// Null ids become empty strings, so pid and appv are always present in the url.
		mPublisherId = publisherId == null ? "" : publisherId;
		mAppVersion = appVersion == null ? "" : appVersion;
		if (mUA == null && mContext != null) {
			mUA = Utils.getUserAgent(mContext);
		}
	}

	/**
	 * An ad is gone; the client is taken again on the next log, since the ad may have been the
	 * last one bound to the service.
	 */
	public void destroy() {
		mClient = null;
	}

	/**
	 * placeid is left out when the placement is null or empty; evt, adtype, pid and appv are
	 * always present, in that order.
	 */
	private Uri.Builder url(int evt, int adType, String placementId) {
		Uri.Builder builder = Uri.parse(LOG_URL).buildUpon()
				.appendQueryParameter("evt", String.valueOf(evt))
				.appendQueryParameter("adtype", String.valueOf(adType))
				.appendQueryParameter("pid", mPublisherId)
				.appendQueryParameter("appv", mAppVersion);
		if (!TextUtils.isEmpty(placementId)) {
			builder.appendQueryParameter("placeid", placementId);
		}
		return builder;
	}

	/**
	 * Adds the pairs of an ad info query string (k=v&k=v) to the url.
	 */
	private static Uri.Builder withInfo(Uri.Builder builder, String info) {
		if (!TextUtils.isEmpty(info)) {
			// parseQuery decodes each value and appendQueryParameter encodes it again, so a%20b
			// stays a%20b and does not become a%2520b. A key repeated in info keeps only its last
			// value. A key already in the url, such as pid, is added a second time and does not
			// replace the first.
			for (Map.Entry<String, String> e : QueryParser.parseQuery(info).entrySet()) {
				builder.appendQueryParameter(e.getKey(), e.getValue());
			}
		}
		return builder;
	}

	private void submit(Uri.Builder builder, String type) {
		// Nothing is queued before getInstance has been called with a context.
		if (mContext == null) {
			return;
		}
		// The url string is built now, on the caller's thread; only the sending waits in the
		// queue.
		mExecutor.execute(new SendLogRunnable(this, builder.build().toString(), type));
	}

	/**
	 * A click on a splash ad at clickPos; false when the ad has no ad info to report.
	 */
	public boolean sendClickLog(int adType, String adInfo, String clickPos, String placementId) {
		if (TextUtils.isEmpty(adInfo)) {
			return false;
		}
		submit(withInfo(url(EVT_CLICK, adType, placementId), adInfo).appendQueryParameter("clickpos", clickPos),
				ReportData.REPORT_TYPE_AD_CLICK);
		return true;
	}

	/**
	 * A click timeSpan milliseconds after the ad was shown.
	 */
	public void sendClickLog(long timeSpan, String adInfo, String packageName, String placementId) {
		// The ad type is always 0 here. dur carries the elapsed milliseconds, and pkg is added
		// only when a package is given.
		Uri.Builder builder = withInfo(url(EVT_CLICK, 0, placementId), adInfo)
				.appendQueryParameter("dur", String.valueOf(timeSpan));
		if (!TextUtils.isEmpty(packageName)) {
			builder.appendQueryParameter("pkg", packageName);
		}
		submit(builder, ReportData.REPORT_TYPE_AD_CLICK);
	}

	public void sendDisplaySuccessLog(int adType, String adInfo, String placementId, String trackInfo) {
		// Both query strings are merged, ad info first and then track info; a key found in both
		// appears twice.
		submit(withInfo(withInfo(url(EVT_DISPLAY, adType, placementId), adInfo), trackInfo),
				ReportData.REPORT_TYPE_AD_SHOW);
	}

	public void sendDisplayErrorLog(int errorCode, String errorMsg, String detailInfo, String placementId) {
		// String.valueOf turns a null message into the text null instead of leaving msg out.
		submit(withInfo(url(EVT_REQUEST_ERROR, 0, placementId), detailInfo)
				.appendQueryParameter("err", String.valueOf(errorCode))
				.appendQueryParameter("msg", String.valueOf(errorMsg)), ReportData.REPORT_TYPE_AD_SHOW);
	}

	/**
	 * A failed request or display; kind 1 is a display error, 2 a request error.
	 */
	public void sendReqErrorLog(int kind, int adType, int errorCode, String errorMsg, String placementId) {
		submit(url(EVT_REQUEST_ERROR, adType, placementId)
				.appendQueryParameter("kind", String.valueOf(kind))
				.appendQueryParameter("err", String.valueOf(errorCode))
				.appendQueryParameter("msg", String.valueOf(errorMsg)), ReportData.REPORT_TYPE_AD_REQUEST);
	}

	public void sendLoadResTimeLog(String adInfo, long duration, int adType, boolean cached, String placementId) {
		// cached is sent as 1 or 0; for example, a cached load of 120 ms adds dur=120&cached=1.
		submit(withInfo(url(EVT_LOAD_TIME, adType, placementId), adInfo)
				.appendQueryParameter("dur", String.valueOf(duration))
				.appendQueryParameter("cached", cached ? "1" : "0"), ReportData.REPORT_TYPE_AD_REQUEST);
	}

	/**
	 * An ad made from an app already downloaded (showType 4: shown).
	 */
	public void sendCachedAdLog(int evt, int adType, int showType, String packageName, String adInfo,
			String placementId) {
		// The caller picks evt, so one method serves every cached-ad event. A null package is sent
		// as the text null.
		submit(withInfo(url(evt, adType, placementId), adInfo)
				.appendQueryParameter("showtype", String.valueOf(showType))
				.appendQueryParameter("pkg", String.valueOf(packageName)), ReportData.REPORT_TYPE_LOCAL_CACHE);
	}

	/**
	 * An event (evt 4 shown, 10 clicked) of a pre-downloaded ad, as a report of the given type.
	 */
	public void sendPreAdLog(int adType, int evt, String adInfo, String reportType, String placementId) {
		submit(withInfo(url(evt, adType, placementId), adInfo), reportType);
	}

	/**
	 * A download tracking code (22xx/23xx) for an ad.
	 */
	public void sendTrackLog(String adInfo, int code, String placementId) {
		submit(withInfo(url(22, 0, placementId), adInfo).appendQueryParameter("code", String.valueOf(code)),
				ReportData.REPORT_TYPE_DOWNLOAD);
	}

	public void sendVideoWebClicked(VideoLogic logic, String url, String timeSpan) {
		submit(url(EVT_VIDEO_CLICK, logic.getAdType(), logic.getPlacementId())
				.appendQueryParameter("url", String.valueOf(url))
				.appendQueryParameter("dur", timeSpan), ReportData.REPORT_TYPE_AD_VIDEO);
	}

	public void sendMonReport(String[] monitorUrls) {
		if (monitorUrls == null) {
			return;
		}
		// Each monitor url gets its own thread, so the urls are called in parallel and in no fixed
		// order.
		for (String url : monitorUrls) {
			sendMonurl(url);
		}
	}

	public void sendMonurl(String url) {
		// Only strings that start with http are called; empty entries, such as one between two
		// commas, are skipped.
		if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
			new MonitorUrlThread(this, url).start();
		}
	}

	/**
	 * Calls the monitor urls an ad info names for a tracking id (key "mon" + id, comma-separated).
	 */
	public void sendAppoindUrlByArrayList(String adInfo, int trackingId) {
		String urls = QueryParser.parseQuery(adInfo).get("mon" + trackingId);
		if (TextUtils.isEmpty(urls)) {
			return;
		}
		for (String url : urls.split(",")) {
			sendMonurl(url);
		}
	}

	/**
	 * Keeps a log that could not be sent as a failed report, so the next upload retries it.
	 */
	public void saveClientLog(String type, String content) {
		// The failed status is what marks the row for retry; type keeps the report type that the
		// log was meant to carry.
		ReportData data = new ReportData();
		data.url = content;
		data.type = type;
		data.createTime = System.currentTimeMillis();
		data.status = ReportData.REPORT_STATUS_FAILED;
		new ReportDatabase().insert(data);
	}
}

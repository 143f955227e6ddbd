/*
 * Reports installs of apps that were downloaded from ads. start registers a receiver for
 * package-added broadcasts, and each broadcast's package name goes to onInstalled. onInstalled
 * looks for a completed-download record for that package. If there is one, it sends the install
 * report, marks the pre-download as installed and deletes the record. Installs with no record are
 * ignored.
 */
package com.ralnevio.v4.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ralnevio.data.DownloadCompleteInfo;
import com.ralnevio.database.DownloadCompleteDao;
import com.ralnevio.database.PreDownloadDao;
import com.ralnevio.engine.UrlBuilder;
import com.ralnevio.report.ReportData;
import com.ralnevio.report.ReportManager;

/**
 * While started, watches app installs: an installed app that came from an ad download is reported
 * (tracking code 2301) and its download record removed.
 */
public class StatusMonitor {
	public static final int CODE_INSTALLED = 2301;
	public static StatusMonitor instance;

	public Context mContext;
	public boolean mStarted;

	public BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Uri data = intent.getData();
			// For a "package:" uri the scheme-specific part is the bare package name.
			if (data != null) {
				onInstalled(data.getSchemeSpecificPart());
			}
		}
	};

	public StatusMonitor(Context context) {
		mContext = context;
	}

	public static synchronized StatusMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new StatusMonitor(context);
		}
		return instance;
	}

	public void start() {
		// The flag keeps the receiver from being registered twice. stop relies on it too, since
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		if (mStarted) {
			return;
		}
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		mContext.registerReceiver(mReceiver, filter);
		mStarted = true;
	}

	public void stop() {
		if (mStarted) {
			mContext.unregisterReceiver(mReceiver);
			mStarted = false;
		}
	}

	public void onInstalled(String packageName) {
		DownloadCompleteDao dao = new DownloadCompleteDao();
		DownloadCompleteInfo info = dao.findByPackage(packageName);
		if (info == null) {
			return;
		}
		String url = UrlBuilder.createRequest(info.url, info.adInfo, 22, CODE_INSTALLED);
		ReportManager.getInstance(mContext).sendGetRequest(url, ReportData.REPORT_TYPE_INSALL_APP);
		new PreDownloadDao().markApkInstalled(info.adInfo);
		// Deleted last, after info has been used to build the report and to mark the download.
		dao.deleteByPackage(packageName);
	}
}

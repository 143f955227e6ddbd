/*
 * Static helpers that share no state: each method reads a device, package or storage fact through
 * a Context, the Environment or system services, or starts another app with an Intent. Some
 * methods build on others: getDownloadFolderPath and hasEnoughSpace both choose between external
 * and internal storage through isExternalStorageAvailable, and parseAPKPackage goes through
 * parseAPK. Where a failure is caught, lookups fall back to an empty string or null and failed
 * launches are only logged, so callers get no exception from those paths.
 */
package com.ralnevio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Device and app helpers of the Chance ads.
 */
public class Utils {
	public static final String TAG = "CoCoAdSDK-Utils";

	/**
	 * Android 9 shows a warning dialog when an app uses hidden APIs; this marks it as shown.
	 */
	public static void closeAndroidPDialog() {
		// Only API level 28 exactly is handled; every other version returns at once.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
			return;
		}
		try {
			Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor<?> constructor = packageClass.getDeclaredConstructor(String.class);
			constructor.setAccessible(true);
			Class<?> threadClass = Class.forName("android.app.ActivityThread");
			Method current = threadClass.getDeclaredMethod("currentActivityThread");
			current.setAccessible(true);
			// currentActivityThread is static, so it is invoked with a null receiver and answers
			// the process's ActivityThread instance.
			Object activityThread = current.invoke(null);
			Field shown = threadClass.getDeclaredField("mHiddenApiWarningShown");
			shown.setAccessible(true);
			// The flag is set on that instance, so the runtime treats the hidden-API warning as
			// already shown.
			shown.setBoolean(activityThread, true);
		} catch (Exception e) {
			// Any reflection failure, such as a missing class or field or a refused access, is
			// logged here, so the method never throws.
			PBLog.d(TAG, "closeAndroidPDialog:" + e.getMessage());
		}
	}

	public static String getAppName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return String.valueOf(context.getPackageManager().getApplicationLabel(info));
	}

	public static String getAppVersionName(Context context) {
		try {
			// Flags 0 asks for no extra package data; only versionName is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to an empty string, not null, so callers can concatenate the result
			// directly.
			return "";
		}
	}

	/**
	 * The folder downloaded apps are kept in: the app's external download folder when storage is
	 * mounted, else its internal files folder.
	 */
	public static String getDownloadFolderPath(Context context) {
		// getExternalFilesDir can itself answer null even when storage is mounted, so the null
		// check below covers both that case and unmounted storage.
		File dir = isExternalStorageAvailable() ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
		if (dir == null) {
			// Fallback is a "download" subfolder of the app's internal files folder.
			dir = new File(context.getFilesDir(), "download");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String getUserAgent(Context context) {
		try {
			// If the WebView user agent cannot be read, the JVM's http.agent property is used, or
			// an empty string when that is unset.
			return WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			return System.getProperty("http.agent", "");
		}
	}

	public static int getWindowHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Whether the download folder's storage has room for size bytes.
	 */
	public static boolean hasEnoughSpace(int size) {
		// Free space is measured on the whole external volume or data partition, not on the app's
		// own folder.
		File dir = isExternalStorageAvailable() ? Environment.getExternalStorageDirectory()
				: Environment.getDataDirectory();
		StatFs stat = new StatFs(dir.getPath());
		// The comparison is strict: with 100 bytes free, a size of 100 gives false. Because size
		// is an int, requests cannot go above Integer.MAX_VALUE bytes.
		return stat.getAvailableBytes() > size;
	}

	public static void installApk(Context context, String path) {
		File apk = new File(path);
		// A missing file is only logged; no intent is sent.
		if (!apk.exists()) {
			PBLog.d(TAG, "apk not found:" + path);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// From Android 7 a file uri may not leave the app: the apk goes out through the FileProvider.
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
		// The Android package MIME type routes the intent to the system's package installer.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context start the installer; GRANT_READ_URI_PERMISSION lets
		// the installer read the content uri the FileProvider hands out.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			PBLog.d(TAG, "install failed:" + e.getMessage());
		}
	}

	/**
	 * Android 10 and later, where the device ids (imei) cannot be read.
	 */
	public static boolean is10System(Context context) {
		// API level 29 and above; the context argument is not read.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	public static boolean isExternalStorageAvailable() {
		// Only MEDIA_MOUNTED counts, so read-only or absent external storage gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isNetworkConnected(Context context) {
		// A null context answers false instead of throwing.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False when there is no active network or when the active one is not connected yet.
		return info != null && info.isConnected();
	}

	public static boolean isTabletDevice(Context context) {
		// The size bits of screenLayout are compared against LARGE; the size constants rise from
		// SMALL to XLARGE, so XLARGE (4) >= LARGE (3) counts as a tablet while NORMAL (2) does
		// not.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package that is not installed or has no launcher activity gives a null intent, and
		// nothing happens.
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Unlike processOpenUrl, a failed start here is not caught.
		context.startActivity(intent);
	}

	/**
	 * The package info of an apk file, or null when it is not a readable apk.
	 */
	public static PackageInfo parseAPK(Context context, File apk) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
		// getPackageArchiveInfo can answer null for an unreadable file, and the source paths are
		// only filled in when there is an ApplicationInfo.
		if (info != null && info.applicationInfo != null) {
			// Both source paths point at the archive itself, so later reads through this
			// ApplicationInfo look in the apk file.
			info.applicationInfo.sourceDir = apk.getAbsolutePath();
			info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
		}
		return info;
	}

	public static String parseAPKPackage(String path, Context context) {
		PackageInfo info = parseAPK(context, new File(path));
		// Null when the file is not a readable apk.
		return info == null ? null : info.packageName;
	}

	/**
	 * Opens an ad's url (web page, market or app link) with the app that handles it.
	 */
	public static void processOpenUrl(Context context, String url) {
		// A null or empty url is ignored.
		if (url == null || url.length() == 0) {
			return;
		}
		// Uri.parse does not validate; the url's scheme alone decides which app receives the
		// intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			PBLog.d(TAG, "no app for " + url);
		}
	}
}

/*
 * Static helpers of the ad bundle: read a value from the app's manifest meta-data, and store and
 * load one Serializable object per file in the app's files directory. They also tell whether the
 * current process is the app's main process, and test whether every class in a named list can be
 * loaded. Failures are logged through BundleLog and turned into a default (empty string, null,
 * true or false) instead of being thrown.
 */
package com.ralnevio.bundle.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ralnevio.bundle.constant.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Helpers of the ad bundle: the app id from the manifest, a file cache, the process check and the
 * check which network library is on the class path.
 */
public class UtilBundle {

	/**
	 * The Chance publisher id from the manifest meta-data, or "" without one.
	 */
	public static String getAppInfo(Context context) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				// get rather than getString, so a numeric meta-data value also comes back as text,
				// e.g. 12345 gives "12345".
				Object value = metaData.get(Constants.STRING.META_DATA_KEY);
				if (value != null) {
					return String.valueOf(value);
				}
			}
		} catch (Exception e) {
			BundleLog.e(e);
		}
		return "";
	}

	public static void saveObject(Context context, String fileName, Object object) {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)));
			// The cast throws for an object that is not Serializable; the exception is caught and
			// logged, and the file is left holding no object.
			out.writeObject((Serializable) object);
		} catch (Exception e) {
			BundleLog.e(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					BundleLog.e(e);
				}
			}
		}
	}

	/**
	 * The object saveObject wrote under fileName, or null when there is none.
	 */
	public static Object getObject(Context context, String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (Exception e) {
			BundleLog.e(e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					BundleLog.e(e);
				}
			}
		}
	}

	public static boolean isMainProcress(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// If the process list cannot be read, the answer is true, the same as when this pid is
		// missing from the list.
		if (manager == null) {
			return true;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return true;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == pid) {
				// The main process is the one named exactly after the package; a process such as
				// "pkg:remote" gives false.
				return context.getPackageName().equals(info.processName);
			}
		}
		return true;
	}

	public static boolean isRetrofitOk() {
		return classesPresent(Constants.STRING.RETROFITCLASS);
	}

	public static boolean isOkHttpOk() {
		return classesPresent(Constants.STRING.OKHTTPCLASS);
	}

	private static boolean classesPresent(String[] classNames) {
		try {
			for (String name : classNames) {
				// Class.forName also initializes each class; the first missing one makes the whole
				// check false, and an empty list counts as present.
				Class.forName(name);
			}
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}

/*
 * Writes messages to the Android log under the tag "punchbox" and passes each one to writeLog.
 * One-argument methods prefix the message with the caller's class, thread, method and line from
 * getCallerInfo. Methods taking more arguments prefix a caller-supplied label and the thread
 * through formatLogMessage. init separately opens an appending file stream.
 */
package com.ralnevio.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Locale;

@SuppressLint("DefaultLocale") public class PBLog {
	public static final String CLASS_NAME = PBLog.class
			.getName();

	public static final String LOG_TAG_VIEW = "view";

	/**
	 * Checked first in each logging method; false makes them return before any formatting.
	 */
	public static boolean LOG_ENABLED = true;
	/**
	 * Set once init opens the file stream, so later init calls return at once; a failed open
	 * leaves it false and a later call tries again.
	 */
	public static boolean fileLogOpened = false;

	public static PrintStream logStream;

	public static String getCallerInfo() {
		String caller = "";
		String threadName = Thread.currentThread().getName();
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		// Index 4 is taken to be the frame that called a one-argument logging method, which holds
		// only while getCallerInfo is called straight from those methods; another wrapper in
		// between would shift it.
		StackTraceElement elem = elements[4];
		caller = elem.getClassName();
		String methodName = elem.getMethodName();
		int line = elem.getLineNumber();
		// Keeps only the simple class name: "com.ralnevio.report.ReportTask2" becomes "ReportTask2".
		caller = caller.substring(caller.lastIndexOf(".") + 1, caller.length());
		// Example result: "ReportTask2 [main] [sendReport 42]".
		return String.format(Locale.getDefault(), "%s [%s] [%s %d]", caller,
				threadName, methodName, line);
	}

	public static String formatLogMessage(String primary, String secondary) {
		// Worked example: primary "m", thread "main" and secondary "url can't be null" give "m:
		// [main]  : url can't be null", with two spaces before the colon.
		String logMessage = primary + ": [" + Thread.currentThread().getName()
				+ "] ";
		logMessage += " : " + secondary;
		return logMessage;
	}

	public static void writeLog(String level, String primary, String secondary,
			Throwable ex) {
	}

	public static void d(String message) {
		if (!LOG_ENABLED) {
			return;
		}
		String callerInfo = getCallerInfo();
		Log.d("punchbox", callerInfo + " | " + message);
		writeLog("D", callerInfo, message, null);
	}

	public static void d(String primary, String secondary) {
		if (!LOG_ENABLED) {
			return;
		}

		String logMessage = formatLogMessage(primary, secondary);
		Log.d("punchbox", logMessage);
		writeLog("D", primary, logMessage, null);
	}

	public static void e(String message) {
		if (!LOG_ENABLED) {
			return;
		}
		String callerInfo = getCallerInfo();
		Log.d("punchbox", callerInfo + " | " + message);
		writeLog("E", callerInfo, message, null);
	}

	public static void e(String primary, String secondary) {
		if (!LOG_ENABLED) {
			return;
		}
		String logMessage = formatLogMessage(primary, secondary);
		Log.e("punchbox", logMessage);
		writeLog("E", primary, logMessage, null);
	}

	public static void e(String primary, String secondary, Throwable ex) {
		if (!LOG_ENABLED) {
			return;
		}

		String logMessage = formatLogMessage(primary, secondary);
		// Only this form and e(message, Throwable) carry the Throwable: this one to both the
		// platform log and writeLog, the other to writeLog only.
		Log.e("punchbox", logMessage, ex);
		writeLog("E", primary, logMessage, ex);
	}

	public static void e(String message, Throwable e) {
		if (!LOG_ENABLED) {
			return;
		}
		String callerInfo = getCallerInfo();
		Log.d("punchbox", callerInfo + " | " + message);
		writeLog("E", callerInfo, message, e);
	}

	public static void i(String message) {
		if (!LOG_ENABLED) {
			return;
		}
		String callerInfo = getCallerInfo();
		Log.d("punchbox", callerInfo + " | " + message);
		writeLog("I", callerInfo, message, null);
	}

	public static void i(String primary, String secondary) {
		if (!LOG_ENABLED) {
			return;
		}
		String logMessage = formatLogMessage(primary, secondary);
		Log.i("punchbox", logMessage);
		writeLog("I", primary, logMessage, null);
	}

	public synchronized static void init() {
		if (fileLogOpened) {
			return;
		}
		try {
			File sdcardPath = Environment.getExternalStorageDirectory()
					.getAbsoluteFile();

			if (sdcardPath != null) {
				File file = new File(sdcardPath, "punchbox.log");
				file.createNewFile();
				Log.d("punchbox", CLASS_NAME + " : Log to file : " + file);

				// Closes any earlier stream before replacing it, so only one file handle stays
				// open.
				if (logStream != null)
					logStream.close();
				// Opened for appending with automatic flushing, so earlier entries in the file are
				// kept.
				logStream = new PrintStream(new FileOutputStream(file, true),
						true);
				fileLogOpened = true;
			}
		} catch (Exception e) {
			Log.e("punchbox", "init log stream failed", e);
		}
	}

	public static void w(String message) {
		if (!LOG_ENABLED) {
			return;
		}
		String callerInfo = getCallerInfo();
		Log.d("punchbox", callerInfo + " | " + message);
		writeLog("W", callerInfo, message, null);
	}

	public static void w(String primary, String secondary) {
		if (!LOG_ENABLED) {
			return;
		}

		String logMessage = formatLogMessage(primary, secondary);
		Log.w("punchbox", logMessage);
		writeLog("W", primary, logMessage, null);
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		if (logStream != null) {
			logStream.close();
		}
	}
}

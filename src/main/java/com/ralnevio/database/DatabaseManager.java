/*
 * Opens a SQLite database named default in a directory under the app's files dir and keeps one
 * writable and one readable handle. init records the context and path, then opens both handles
 * only if not already opened and Utils.isExternalStorageAvailable is true. Each getter recreates a
 * vanished directory and reruns init, then returns the held handle, which may be null.
 */
package com.ralnevio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide holder of one readable and one writable handle to the "default" database under
 * files/.com.ralnevio/files/. init must run first, otherwise the getters log and return null.
 */
public class DatabaseManager {
	/**
	 * Makes repeat init calls return early. It is set by every init that gets past the storage
	 * check, even when opening threw, and is cleared by close and by a getter that finds the
	 * directory gone.
	 */
	public AtomicBoolean    opened    = new AtomicBoolean(false);
	/**
	 * Set by init and never cleared; the getters only log when it is false.
	 */
	public boolean          initialized;
	public SQLiteDatabase   writableDb;
	public SQLiteDatabase   readableDb;
	public Context          context;
	public String           dbDir;
	public static final String TAG = "com.ralnevio.database.c";
	/**
	 * Created eagerly, so the null check in getInstance matters only if this field is set to null.
	 */
	public static DatabaseManager instance = new DatabaseManager();

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	/**
	 * 获取只读数据库
	 */
	public synchronized SQLiteDatabase getReadableDb() {
		if (!initialized) {
			PBLog.e("did not call through to initDatabaseContext(android.content.Context context) initialize DatabaseContext");
		}
		try {
			// If init never ran, dbDir is null and this constructor throws; the catch logs it and
			// the null handle is returned.
			File dbFile = new File(dbDir);
			if (!dbFile.exists()) {
				dbFile.mkdirs();
				opened.set(false);
				// Clearing opened first makes init open new handles in the recreated directory.
				init(context);
			}
		} catch (Exception e) {
			Log.e("SQLiteException", "SQLite file doesn't exists");
		}
		return readableDb;
	}

	/**
	 * 获取可写数据库
	 */
	public synchronized SQLiteDatabase getWritableDb() {
		if (!initialized) {
			PBLog.e("did not call through to initDatabaseContext(android.content.Context context) initialize DatabaseContext");
		}
		try {
			File dbFile = new File(dbDir);
			if (!dbFile.exists()) {
				dbFile.mkdirs();
				opened.set(false);
				init(context);
			}
		} catch (Exception e) {
			Log.e("SQLiteException", "SQLite file doesn't exists");
		}
		return writableDb;
	}

	/**
	 * 关闭数据库
	 */
	public synchronized void close() {
		// After close both handles are null and opened is false, so the next init reopens them.
		// The getters reopen only if the directory is missing.
		opened.set(false);
		if (writableDb != null && writableDb.isOpen()) {
			writableDb.close();
			writableDb = null;
		}
		if (readableDb != null && readableDb.isOpen()) {
			readableDb.close();
			readableDb = null;
		}
	}

	public synchronized void init(Context context) {

		this.context = context;
		dbDir = this.context.getFilesDir() + "/.com.ralnevio/files/";
		// context and dbDir are set before this early return, so the getters can still check the
		// path when storage is reported unavailable.
		if (opened.get() || !Utils.isExternalStorageAvailable()) {
			return;
		}
		File dbFile = new File(dbDir);
		if (!dbFile.exists()) {
			dbFile.mkdirs();
		}

		try {
			// Both handles come from one helper; getReadableDatabase on a SQLiteOpenHelper reuses
			// the database already opened for writing.
			DatabaseOpenHelper helper = new DatabaseOpenHelper(context, dbDir, "default");
			writableDb = helper.getWritableDatabase();
			readableDb = helper.getReadableDatabase();
		} catch (Exception e) {
			PBLog.d(TAG, "open writable or readable database error.");
		}

		// Reached even when opening failed. The handles then stay null while opened is true, so
		// later init calls return early.
		initialized = true;
		opened.set(true);
	}
}

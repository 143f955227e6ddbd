/*
 * Creates one SQLite database at an explicit path, holding the tables for downloads, completed
 * downloads, pre-downloads, download pieces and stored reports. Passing an absolute path to
 * SQLiteOpenHelper puts the file in dir instead of the app's default database folder. The platform
 * runs onCreate only when the file is first created.
 */
package com.ralnevio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Opens the database file name inside dir and creates the tables the DAOs use.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes the platform call onUpgrade on existing files, and onCreate does not run
	 * again for them.
	 */
	public static final int VERSION = 1;

	public DatabaseOpenHelper(Context context, String dir, String name) {
		// A null cursor factory means the platform's default cursors are used.
		super(context, new File(dir, name).getAbsolutePath(), null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// url is UNIQUE, so a second row with the same url is rejected instead of creating a
		// duplicate download.
		db.execSQL("CREATE TABLE IF NOT EXISTS download (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " url TEXT UNIQUE, file_name TEXT, download_status INTEGER, version TEXT, pkg_name TEXT,"
				+ " file_path TEXT, adInfo TEXT, total_size INTEGER, request_time INTEGER, network_type INTEGER)");
		// Has no key column; DownloadHandler.finish writes one row per finished download, using
		// these four column names.
		db.execSQL("CREATE TABLE IF NOT EXISTS download_complete_t (url TEXT, fileName TEXT,"
				+ " packageName TEXT, adInfo TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS pre_download_t (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " adinfo TEXT, appinfo TEXT, apk_url TEXT, remote_image TEXT, adtype INTEGER,"
				+ " ad_apk_download_status INTEGER DEFAULT 0, ad_res_download_status INTEGER DEFAULT 0,"
				+ " ad_apk_installed_status INTEGER DEFAULT 0, ad_progress_down_status INTEGER DEFAULT 0,"
				+ " ad_install_adtype INTEGER DEFAULT 0, ad_expire INTEGER)");
		// Holds one row per byte range of a download, sorted by download_index; buffer_received
		// starts at 0.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + PieceDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " download_id INTEGER, from_position INTEGER, to_position INTEGER, download_index INTEGER,"
				+ " buffer_received INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + ReportDatabase.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " url TEXT, reportJsonData TEXT, type TEXT, createTime INTEGER, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

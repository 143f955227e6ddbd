/*
 * Reads and writes download_complete_t rows keyed by packageName through BaseDao's update2, query2
 * and delete2. findByPackage maps the first matching row into a DownloadCompleteInfo with its own
 * binder. queryAll returns the open cursor, and the caller must close it.
 */
package com.ralnevio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralnevio.data.DownloadCompleteInfo;
import com.ralnevio.util.PBLog;

public class DownloadCompleteDao extends BaseDao {
	/**
	 * Used by findByPackage to fill DownloadCompleteInfo from the cursor.
	 */
	public CursorBinder binder2 = new CursorBinder();
    /**
	 * 根据包名更新广告信息
	 */
	public int updateAdInfo(String packageName, String adInfo) {
		ContentValues values = new ContentValues();
		values.put("adInfo", adInfo);
		QueryParams params = newParams("download_complete_t");
		params.whereClause = String.format("%s = ? ", "packageName");
		params.whereArgs = new String[] { packageName };
		// Returns the number of rows changed. That is 0 when nothing matches or there is no
		// writable database, and -1 on an SQL error.
		return update2(params, values);
	}
	
	public DownloadCompleteInfo findByPackage(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return null;
		}
		QueryParams params = newParams("download_complete_t");
		params.whereClause = String.format("%s = ? ", "packageName");
		params.whereArgs = new String[] { packageName };
		Cursor cursor = query2(params);
		if (cursor == null) {
			return null;
		}
		// An empty result closes the cursor and returns null, the same as an empty name or an
		// unusable database.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		DownloadCompleteInfo info = new DownloadCompleteInfo();
		try {
			// Only the first row is mapped; other rows with the same packageName are ignored.
			cursor.moveToFirst();
			binder2.populate(cursor, info);
		} catch (Exception ex) {
			// If mapping fails, the partly filled info is still returned.
			PBLog.e("Cursor Error", ex);
		} finally {
			cursor.close();
		}
		return info;
	}
	
	public Cursor queryAll(){
		QueryParams params = newParams("download_complete_t");
		Cursor cursor = query2(params);
		
		if (cursor == null) {
			return null;
		}
		
		return cursor;
	}
	
	public void deleteByPackage(String packageName) {
		// Only null skips the delete; an empty string still runs it.
		if (packageName == null) {
			return;
		}
		QueryParams params = newParams("download_complete_t");
		params.whereClause = "packageName=?";
		params.whereArgs = new String[] { packageName };
		delete2(params);
	}
}

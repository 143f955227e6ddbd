/*
 * Reads and writes download_piece rows through BaseDao's helpers, keyed by the download_id of the
 * download that owns them.
 */
package com.ralnevio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralnevio.engine.DownloadSubData;

/**
 * The byte ranges ("pieces") of one download, one row per download thread.
 */
public class PieceDao extends BaseDao {
	public static final String TABLE = "download_piece";

	public long insert(DownloadSubData data) {
		// The column values come from toContentValues on the piece's annotated fields; the method
		// returns whatever insert2 returns.
		return insert2(newParams(TABLE), toContentValues(data));
	}

	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		QueryParams params = newParams(TABLE);
		params.whereClause = whereClause;
		params.whereArgs = whereArgs;
		return update2(params, values);
	}

	/**
	 * The pieces of one download, in thread order. The caller closes the cursor.
	 */
	public Cursor query(long downloadId) {
		QueryParams params = newParams(TABLE);
		params.whereClause = "download_id=?";
		params.whereArgs = new String[] { String.valueOf(downloadId) };
		// Sorting by download_index gives back the thread order in which the byte ranges were
		// split.
		params.orderBy = "download_index";
		return query2(params);
	}

	/**
	 * Removes every piece of that download at once, because the where clause matches download_id,
	 * not the row id.
	 */
	public void delete(long downloadId) {
		QueryParams params = newParams(TABLE);
		params.whereClause = "download_id=?";
		params.whereArgs = new String[] { String.valueOf(downloadId) };
		delete2(params);
	}

	public void deleteById(long downloadId) {
		delete(downloadId);
	}
}

/*
 * Stores DownloadData rows in the download table through BaseDao and identifies them by the
 * numeric id column. Inserts go through insertIfAbsent, which on a failed insert scans for a row
 * with the same url. Id lookups, updates and deletes put the id into the where clause as text.
 * insert, query, update and delete forward to the longer-named methods.
 */
package com.ralnevio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralnevio.engine.DownloadData;
import com.ralnevio.util.PBLog;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao extends BaseDao {
	/**
	 * 更新相应的实际下载包名
	 */
	public int updatePkgName(long id, String pkgName) {
		QueryParams params = newParams("download");
		// The id is a long, so it goes straight into the clause and no whereArgs are needed.
		params.whereClause = "id=" + String.valueOf(id);
		ContentValues values = new ContentValues();
		values.put("pkg_name", pkgName);
		// Returns update2's count: rows changed, 0 when nothing matches or there is no database,
		// and -1 on an SQL error.
		return update2(params, values);
	}

	/**
	 * 插入下载数据
	 */
	public long insertDownload(DownloadData data) {
		// Returns the new row id, or -1. For a duplicate url it returns the existing row's id from
		// insertIfAbsent.
		long i = insertIfAbsent(newParams("download"), toContentValues(data));
		
		return i;
	}

	/**
	 * 根据id查询下载信息
	 */
	public Cursor queryById(long id) {
		QueryParams params = newParams("download");
		params.whereClause = "id=" + String.valueOf(id);
		// Returns the open cursor or null; the caller must close it.
		return query2(params);
	}

	/**
	 * 更新下载
	 */
	public void updateWhere(ContentValues cv, String whereClause, String[] whereArgs) {
		QueryParams params = newParams("download");
		params.whereClause = whereClause;
		params.whereArgs = whereArgs;
		// Unlike update, this drops the count from update2.
		update2(params, cv);
	}

	/**
	 * 根据id删除下载
	 */
	public void deleteById(long id) {
		// Negative ids, such as the -1 that insertDownload returns on failure, are ignored; ids of
		// 0 and up are deleted.
		if (id < 0) {
			return;
		}
		QueryParams params = newParams("download");
		params.whereClause = "id=" + String.valueOf(id);
		params.whereArgs = null;
		delete2(params);
	}

	/**
	 * 查询所有下载
	 */
	public List<DownloadData> queryAll() {
		List<DownloadData> ddatas = new ArrayList<DownloadData>();
		QueryParams params = newParams("download");
		Cursor cursor = query2(params);
		if (cursor == null) {
			// Both an unusable database and an empty table return null rather than an empty list,
			// so callers must check for null.
			return null;
		}
		if (cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
		try {
			cursor.moveToFirst();
			// Maps each row into a new DownloadData through the inherited binder. An error stops
			// the walk, and the rows mapped so far are still returned.
			while (!cursor.isAfterLast()) {
				DownloadData data = new DownloadData();
				this.bindCursor(cursor, data);
				ddatas.add(data);
				cursor.moveToNext();
			}
		} catch (Exception ex) {
			PBLog.e("Cursor Error", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ddatas;
	}

	public long insert(DownloadData data) {
		return insertDownload(data);
	}

	public Cursor query(long id) {
		return queryById(id);
	}

	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		QueryParams params = newParams("download");
		params.whereClause = whereClause;
		params.whereArgs = whereArgs;
		return update2(params, values);
	}

	public void delete(long id) {
		deleteById(id);
	}
}

package com.ralnevio.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevio.report.AnnotationMapper;
import com.ralnevio.util.PBLog;

/**
 * Base for table DAOs. All access goes through the DatabaseManager singleton, and failures come
 * back as return values instead of exceptions.
 */
public abstract class BaseDao {

	public CursorBinder binder = new CursorBinder();

	public QueryParams newParams(String tname) {
		QueryParams        params = new QueryParams();
		params.table = tname;
		return params;
	}

	/**
	 * Get a handle to a readable database.
	 */
	public synchronized SQLiteDatabase getReadableDb() {
		return DatabaseManager.getInstance().getReadableDb();
	}

	/**
	 * Get a handle to a writable database.
	 */
	public synchronized SQLiteDatabase getWritableDb() {
		return DatabaseManager.getInstance().getWritableDb();
	}

	/**
	 * Create the ContentValues object for the given the data column and values.
	 */
	public ContentValues toContentValues(Object model) {
		ContentValues values = new ContentValues();
		if (model == null) {
			return values;
		}
		// A null model gives empty values. Otherwise the mapper builds its own set.
		return getMapper().toContentValues(model);
	}

	/**
	 * 获取注解映射工具
	 */
	public AnnotationMapper<?> getMapper() {
		return binder;
	}

	/**
	 * Get the data column and values.
	 */
	public void bindCursor(Cursor cursor, Object model) {
		getMapper().populate(cursor, model);
	}

	/**
	 * The {@link SQLiteDatabase} insert command call used to insert a tuple.
	 */
	public final long insert2(QueryParams params, ContentValues values) {
		// -1 matches SQLiteDatabase.insert's failure value, so callers check a single sentinel.
		if (getWritableDb() == null) {
			return -1;
		}
		long nRet = -1;
		try {
			nRet = getWritableDb().insert(params.table, null, values);
		} catch (Exception ex) {
			PBLog.d("insert record failed,error:" + (ex.getMessage() == null ? "" : ex.getMessage()));
		}
		return nRet;
	}

	/**
	 * Specifically inserts a tuple into the database, from a {@link ContentValues}. It performs
	 * resource checking internal.
	 */
	public final long insertIfAbsent(QueryParams params, ContentValues values) {
		if (getWritableDb() == null) {
			return -1;
		}
		try {
			long nRet = -1;
			nRet = getWritableDb().insertOrThrow(params.table, null, values);
			return nRet;
		} catch (Exception ex) {
			PBLog.d("insertOrThrow record failed,error:" + (ex.getMessage() == null ? "" : ex.getMessage()));
		}
		// 查询是否记录
		Cursor cursor = getReadableDb().query(params.table, new String[] { "rowid", "url" }, null, null, null, null, null);

		if (cursor == null) {
			return -1;
		} else {
			if (cursor.getCount() == 0) {
				cursor.close();
				return -1;
			}
			// 查找相同url记录的id
			boolean bfound = false;
			long nId = 0;
			while (cursor.moveToNext()) {
				nId = cursor.getLong(0);
				String url = cursor.getString(cursor.getColumnIndex("url"));
				if (url.equals(values.get("url"))) {
					bfound = true;
					break;
				}
			}
			cursor.close();
			if (bfound == true) {
				return nId;
			} else {
				return -1;
			}
		}

	}

	/**
	 * The {@link SQLiteDatabase} update command call used to update all the fields of a tuple.
	 */
	public final int update2(QueryParams params, ContentValues values) {
		if (getWritableDb() == null) {
			return 0;
		}
		int nRet = 0;
		try {
			// -1 separates an exception from 0, which means no rows matched.
			nRet = getWritableDb().update(params.table, values, params.whereClause, params.whereArgs);
		} catch (Exception ex) {
			PBLog.e("update record failed,error:" + (ex.getMessage() == null ? "" : ex.getMessage()));
			nRet = -1;
		}
		return nRet;
	}

	/**
	 * The {@link SQLiteDatabase} query command call used to get a cursor for all fields of a tuple
	 */
	public final synchronized Cursor query2(QueryParams params) {
		// Returns null when there is no database or the query throws. The caller owns the returned
		// cursor and must close it.
		if (getReadableDb() == null) {
			return null;
		}
		Cursor csr = null;
		try {
			csr = getReadableDb().query(params.table, null, params.whereClause, params.whereArgs, params.groupBy,
					params.having, params.orderBy, params.limit);
		} catch (Exception ex) {
			PBLog.e("query record failed,error:" + (ex.getMessage() == null ? "" : ex.getMessage()));
		}
		return csr;
	}

	/**
	 * The {@link SQLiteDatabase} remove command call used to delete a tuple.
	 */
	public final void delete2(QueryParams params) {
		if (getWritableDb() == null) {
			return;
		}
		try {
			int nRecords = getWritableDb().delete(params.table, params.whereClause, params.whereArgs);
			PBLog.d(params.table + " " + params.whereClause + " " + params.whereArgs);
			PBLog.d("delete: " + nRecords + " rows deleted");
		} catch (Exception ex) {
			PBLog.e("delete record failed,error:" + (ex.getMessage() == null ? "" : ex.getMessage()));
		}
	}

	public final void deleteAll(String tname) {
		if (getWritableDb() == null) {
			return;
		}
		try {
			// tname goes straight into the SQL text, so only fixed table names belong here.
			getWritableDb().execSQL("delete from " + tname);
		} catch (Exception ex) {
			PBLog.d("delete record failed,error:" + (ex.getMessage() == null ? "" : ex.getMessage()));
		}
	}
}

/*
 * Stores report rows and moves them between upload states. Rows are read by status, oldest first,
 * and marked one id at a time once handled. Rows still in progress can be put back to another
 * status in one update.
 */
package com.ralnevio.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralnevio.report.ReportData;
import com.ralnevio.util.PBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored reports and their upload status (ReportData.REPORT_STATUS_*).
 */
public class ReportDatabase extends BaseDao {
	public static final String TABLE = "report";

	public long insert(ReportData data) {
		return insert2(newParams(TABLE), toContentValues(data));
	}

	public List<ReportData> queryByStatus(int status) {
		List<ReportData> reports = new ArrayList<ReportData>();
		QueryParams params = newParams(TABLE);
		params.whereClause = "status=?";
		params.whereArgs = new String[] { String.valueOf(status) };
		// The id is AUTOINCREMENT, so ordering by it returns reports in insertion order.
		params.orderBy = "id";
		Cursor cursor = query2(params);
		if (cursor == null) {
			return reports;
		}
		try {
			while (cursor.moveToNext()) {
				ReportData data = new ReportData();
				bindCursor(cursor, data);
				reports.add(data);
			}
		} catch (Exception ex) {
			PBLog.e("Cursor Error", ex);
		} finally {
			cursor.close();
		}
		return reports;
	}

	public void updateStatus(int status, Long[] ids) {
		if (ids == null) {
			return;
		}
		// A single ContentValues serves every row, because only the status changes.
		ContentValues values = new ContentValues();
		values.put("status", status);
		// Each id is updated in its own statement. Null entries are skipped, and an empty array
		// changes nothing.
		for (Long id : ids) {
			if (id == null) {
				continue;
			}
			QueryParams params = newParams(TABLE);
			params.whereClause = "id=?";
			params.whereArgs = new String[] { String.valueOf(id) };
			update2(params, values);
		}
	}

	/**
	 * Rows left in progress (an upload cut short) are set to status, so they are picked up again.
	 */
	public void resetStatus(int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		QueryParams params = newParams(TABLE);
		params.whereClause = "status=?";
		params.whereArgs = new String[] { String.valueOf(ReportData.REPORT_STATUS_PROGRESS) };
		update2(params, values);
	}
}

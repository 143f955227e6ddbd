/*
 * Posts earlier reports under the type History. Each report becomes an object with type, time, url
 * and data, and all of them go into one JSON array. The list must not be null, as getEntity
 * iterates it. The stored ids travel separately, through addIds.
 */
package com.ralnevio.v4.report;

import android.content.Context;
import android.net.Uri;

import com.ralnevio.report.ReportData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reports that failed before, posted again together: for each its type, time, url and data.
 */
public class HistoryReportRequest extends ReportRequest {
	public static final String TYPE_HISTORY = "History";

	public final List<ReportData> reports;

	public HistoryReportRequest(List<ReportData> reports, Context context) {
		super(context);
		this.reports = reports;
	}

	@Override
	public String getUrl() {
		return Uri.parse(BATCH_URL).buildUpon().appendQueryParameter("type", TYPE_HISTORY).build().toString();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getEntity() {
		JSONArray array = new JSONArray();
		for (ReportData report : reports) {
			JSONObject json = new JSONObject();
			try {
				json.put("type", report.type);
				json.put("time", report.createTime);
				json.put("url", report.url);
				json.put("data", report.reportJsonData);
			} catch (JSONException e) {
				// A report whose fields cannot be put is left out while the rest are still sent,
				// so the array can be shorter than the list.
				continue;
			}
			array.put(json);
		}
		return array.toString();
	}
}

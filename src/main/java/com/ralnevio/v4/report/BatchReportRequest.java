/*
 * Posts items of one type to BATCH_URL, with the type as a query parameter. The body is rebuilt on
 * every getEntity call by mapping each item through ReportDataMapper.
 */
package com.ralnevio.v4.report;

import android.content.Context;
import android.net.Uri;

import com.ralnevio.report.ReportDataMapper;

import org.json.JSONArray;

/**
 * Reports of one type posted together: a JSON array of the items' {@code @ReportDataAnno} fields.
 */
public class BatchReportRequest extends ReportRequest {
	public final String type;
	public final Object[] items;

	public BatchReportRequest(String type, Context context, Object[] items) {
		super(context);
		this.type = type;
		this.items = items;
	}

	@Override
	public String getUrl() {
		// Uri.Builder encodes the type, so spaces or '&' in it cannot break the query.
		return Uri.parse(BATCH_URL).buildUpon().appendQueryParameter("type", type).build().toString();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getEntity() {
		ReportDataMapper mapper = new ReportDataMapper();
		JSONArray array = new JSONArray();
		// Null items give the body "[]" rather than null, so the request still posts and still
		// gets a Content-Type.
		if (items != null) {
			for (Object item : items) {
				array.put(mapper.toJson(item));
			}
		}
		return array.toString();
	}
}

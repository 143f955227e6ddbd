/*
 * Subclasses say where a request goes and how. The base class adds the JSON Content-Type for
 * requests with a body. It also collects the ids of the stored reports one upload carries, so the
 * outcome can be written back to them.
 */
package com.ralnevio.v4.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * One upload of reports: where and how it goes, and the ids of the stored reports it carries.
 */
public abstract class ReportRequest {
	public static final String BATCH_URL = "https://service.example/core/batch";

	public Context context;
	public final List<Long> ids = new ArrayList<Long>();

	public ReportRequest(Context context) {
		this.context = context;
	}

	public abstract String getUrl();

	public abstract String getMethod();

	/**
	 * The body of a POST, null for a GET.
	 */
	public abstract String getEntity();

	public HashMap<String, String> getHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		// getEntity is called only to test for a body, so the body is built here as well. A GET,
		// whose entity is null, gets no headers.
		if (getEntity() != null) {
			headers.put("Content-Type", "application/json; charset=utf-8");
		}
		return headers;
	}

	public void addIds(Long[] newIds) {
		if (newIds != null) {
			// Appended in order; a null array is ignored and duplicates are kept.
			ids.addAll(Arrays.asList(newIds));
		}
	}

	public Long[] getIds() {
		// Returns a new array, so callers cannot change the list through it.
		return ids.toArray(new Long[0]);
	}
}

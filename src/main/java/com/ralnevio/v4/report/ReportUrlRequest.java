/*
 * A GET of a url that already holds the report. It has no body, so getHeaders adds no
 * Content-Type.
 */
package com.ralnevio.v4.report;

import android.content.Context;

/**
 * A report that is a GET of its url.
 */
public class ReportUrlRequest extends ReportRequest {
	public final String url;

	public ReportUrlRequest(String url, Context context) {
		super(context);
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getEntity() {
		return null;
	}
}

/*
 * Collects a report's type, context, target URL and listener; build() passes the builder to a
 * ReportTask2, which reads these values back through the static getters.
 */
package com.ralnevio.report;

import android.content.Context;

import com.ralnevio.v4.upload.ReportListener;

public class ReportBuilder {
	public Context context;
	public String type;
	public ReportListener listener;
	public String url;
	
	public ReportBuilder(String type,Context context) {
		this.type = type;
		this.context = context;
	}

	public static Context getContext(ReportBuilder builder) {
		return builder.context;
	}

	public static ReportListener getListener(ReportBuilder builder) {
		return builder.listener;
	}

	public static String getType(ReportBuilder builder) {
		return builder.type;
	}

	public static String getUrl(ReportBuilder builder) {
		return builder.url;
	}


	public ReportTask2 build() {
		return new ReportTask2(this);
	}

	/**
	 * Returns this so calls chain, as in new ReportBuilder(type, context).setUrl(url).build().
	 */
	public ReportBuilder setUrl(String url) {
		this.url = url;
		return this;
	}
}

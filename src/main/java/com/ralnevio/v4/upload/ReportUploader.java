/*
 * Records the status through the parent first, then passes the same result flag to the listener if
 * one is set.
 */
package com.ralnevio.v4.upload;

import com.ralnevio.database.ReportDatabase;
import com.ralnevio.v4.parser.ReportResponse;

/**
 * The outcome of a report sent by a report builder; its listener, if any, hears it too.
 */
public class ReportUploader extends ReportResult {
	public ReportListener listener;

	public ReportUploader(String response, ReportDatabase database) {
		super(response, database);
	}

	public void setListener(ReportListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleResult(ReportResponse response, Long[] ids) {
		super.handleResult(response, ids);
		// Having no listener is fine, because the database update has already happened.
		if (listener != null) {
			listener.onReportResult(response.result);
		}
	}
}

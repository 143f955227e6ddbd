/*
 * Called by ReportUploader.handleResult with the server's result flag.
 */
package com.ralnevio.v4.upload;

/**
 * Told whether a report was accepted by the server.
 */
public interface ReportListener {
	void onReportResult(boolean success);
}

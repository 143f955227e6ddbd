/*
 * parse reads the stored answer into a ReportResponse, and handleResult then writes one status for
 * all the given report ids.
 */
package com.ralnevio.v4.parser;

import com.ralnevio.database.ReportDatabase;
import com.ralnevio.report.ReportData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the uploaded reports sent when the server answered result true, failed otherwise.
 */
public class ReportResponseParser extends ResponseParser {
	public final ReportDatabase database;

	public ReportResponseParser(String response, ReportDatabase database) {
		super(response);
		this.database = database;
	}

	@Override
	public ReportResponse parse() {
		// A null answer and text that cannot be parsed as a JSON object both give null.
		if (response == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			ReportResponse result = new ReportResponse();
			result.result = json.optBoolean("result");
			result.err = json.optInt("err");
			result.ver = json.optInt("ver");
			return result;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public void handleResult(ReportResponse response, Long[] ids) {
		// Only result decides the status; err and ver are not read here. response must not be
		// null, since it is dereferenced.
		database.updateStatus(response.result ? ReportData.REPORT_STATUS_SUCCESS : ReportData.REPORT_STATUS_FAILED,
				ids);
	}
}

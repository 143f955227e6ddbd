/*
 * Adds nothing to ReportResponseParser. It only passes the answer and the database through, giving
 * upload outcomes their own base type.
 */
package com.ralnevio.v4.upload;

import com.ralnevio.database.ReportDatabase;
import com.ralnevio.v4.parser.ReportResponseParser;

/**
 * The outcome of one sent report, recorded in the report database.
 */
public abstract class ReportResult extends ReportResponseParser {

	public ReportResult(String response, ReportDatabase database) {
		super(response, database);
	}
}

/*
 * Holds the raw answer text. Subclasses turn it into a ReportResponse and apply it to the ids of
 * the reports that the upload carried.
 */
package com.ralnevio.v4.parser;

/**
 * Reads an upload's answer and records the outcome for the reports it carried.
 */
public abstract class ResponseParser {
	public final String response;

	public ResponseParser(String response) {
		this.response = response;
	}

	/**
	 * The answer, or null when it cannot be read.
	 */
	public abstract ReportResponse parse();

	public abstract void handleResult(ReportResponse response, Long[] ids);
}

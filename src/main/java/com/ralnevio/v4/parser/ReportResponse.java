/*
 * Filled by ReportResponseParser.parse; fields absent from the JSON stay false or 0.
 */
package com.ralnevio.v4.parser;

/**
 * The report server's answer: {"result":true,"err":0,"ver":1}.
 */
public class ReportResponse {
	public boolean result;
	public int err;
	public int ver;
}

/*
 * Collects ReportData entries in insertion order, up to the capacity given at construction.
 */
package com.ralnevio.data;

import com.ralnevio.report.ReportData;

import java.util.LinkedList;

public class ReportBatch {

	public LinkedList<ReportData> reports = new LinkedList<ReportData>();
	public int                    capacity = 1;

	public ReportBatch(int capacity) {
		this.capacity = capacity;
	}

	public LinkedList<ReportData> getReports() {
		return reports;
	}

	public void addReport(ReportData data) {
		this.reports.add(data);
	}

	public boolean isFull() {
		// Compares with ==, so with capacity 3 this is true at exactly 3 entries, and a capacity
		// of 0 counts as full while empty.
		return reports.size() == capacity;
	}

	@Override
	public String toString() {
		return reports.toString();
	}
}

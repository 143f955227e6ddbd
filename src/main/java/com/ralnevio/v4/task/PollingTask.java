/*
 * On each run, gets the service's report manager through ChanceAdService.reportManagerOf and asks
 * it to upload failed data. TaskScheduler calls run on its background thread.
 */
package com.ralnevio.v4.task;

import com.ralnevio.engine.ChanceAdService;

/**
 * The ad service's periodic work: upload the reports that failed before.
 */
public class PollingTask extends BaseTask {
	public final ChanceAdService service;

	public PollingTask(ChanceAdService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ChanceAdService.reportManagerOf(service).uploadFailedData();
	}
}

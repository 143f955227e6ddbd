/*
 * Runs one report task end to end on the executor thread. prepare decides whether to go on; the
 * request is then built, sent, parsed and its result delivered. If prepare returns false, nothing
 * else is called.
 */
package com.ralnevio.report;

import com.ralnevio.v4.parser.ResponseParser;
import com.ralnevio.v4.report.ReportRequest;

/**
 * a http report task
 *
 */
public class HttpTaskRunnable implements Runnable{
    public final ReportTask task;
    public Object[] params;

    public HttpTaskRunnable(ReportTask task , Object... params){
        this.task = task;
        this.params = params;
    }

    @Override
    public void run() {
        if(task.prepare(params)){
            ReportRequest request = task.createRequest(params);
            String response = ReportTask.sendRequest(task, request);
            ResponseParser result = task.parseResponse(response);
            ReportTask.deliverResult(task, request, result);
        }
    }
}

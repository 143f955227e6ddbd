/*
 * Local counterpart of the HTTP runnable: it only prepares the task and builds its request,
 * sending nothing and discarding the returned request.
 */
package com.ralnevio.report;

/**
 * a simple report task
 *
 */
public class SimpleTaskRunnable implements Runnable{
    public final ReportTask task;
    public Object[] params;

    public SimpleTaskRunnable(ReportTask task , Object... params){
        this.task = task;
        this.params = params;
    }

    @Override
    public void run() {
        if(task.prepare(params)){
            task.createRequest(params);
        }
    }
}

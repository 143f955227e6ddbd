/*
 * Submits one log entry with its type through the owner's PunchBoxClient, creating that client
 * from the shared context on first use.
 */
package com.ralnevio.util;

import com.ralnevio.engine.PunchBoxClient;

public class SendLogRunnable implements Runnable {
    public final LogUtil owner;
    public final String logContent;
    public final String logType;

    public SendLogRunnable(LogUtil owner, String logContent, String logType) {
        this.owner = owner;
        this.logContent = logContent;
        this.logType = logType;
    }

    @Override
    public void run() {
        // The client is cached on the owner, so later runs reuse it.
        if(owner.mClient == null){
            owner.mClient = PunchBoxClient.getInstance(LogUtil.mContext,null);
        }
        PBLog.d(LogUtil.TAG, "sdk begin send log:" + logContent);
        owner.mClient.submitReport(logContent, logType);
    }
}

package com.ralnevio.util;

/**
 * Sends every start-play monitor url in array order; the array must be non-null.
 */
public class StartPlayMonitorRunnable implements Runnable {
    public final LogUtil owner;

    public StartPlayMonitorRunnable(LogUtil owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for(int i=0; i<owner.startplaymonurls.length;i++){
            owner.sendMonurl(owner.startplaymonurls[i]);
        }
    }
}

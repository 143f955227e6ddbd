/*
 * Passes each entry of the owner's closeplaymonurl array to the owner's sendMonurl, in index
 * order; an empty array sends nothing.
 */
package com.ralnevio.util;

public class ClosePlayMonitorRunnable implements Runnable {
    public final LogUtil owner;

    public ClosePlayMonitorRunnable(LogUtil owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for(int i=0; i<owner.closeplaymonurl.length;i++){
            owner.sendMonurl(owner.closeplaymonurl[i]);
        }
    }
}

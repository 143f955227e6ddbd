/*
 * Passes each entry of the owner's enplaymonurl array to the owner's sendMonurl, in index order;
 * an empty array sends nothing.
 */
package com.ralnevio.util;

public class EndPlayMonitorRunnable implements Runnable {
    public final LogUtil owner;

    public EndPlayMonitorRunnable(LogUtil owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for(int i=0; i<owner.enplaymonurl.length;i++){
            owner.sendMonurl(owner.enplaymonurl[i]);
        }
    }
}

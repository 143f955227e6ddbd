/*
 * Values stored in the download table's download_status column, in the order a download moves
 * through them.
 */
package com.ralnevio.engine;

/**
 * The download_status values of a download: not started (waits for Wi-Fi), started, stopped with
 * pieces left (ready to resume), done.
 */
public class StatusCodes {
    public static final int stateUnknown = 0;
    public static final int stateStarted = 1;
    public static final int stateReady = 2;
    public static final int stateDone = 3;
}

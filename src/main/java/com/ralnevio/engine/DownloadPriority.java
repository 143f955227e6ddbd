package com.ralnevio.engine;

/**
 * Priority values.
 */
public enum DownloadPriority {
    /**
     * There are only two levels, and a HIGH request can take over a queued LOW duplicate.
     */
    LOW,
    HIGH
}

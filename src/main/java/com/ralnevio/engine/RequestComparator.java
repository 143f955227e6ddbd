/*
 * Orders the download queue by priority first, then by creation order.
 */
package com.ralnevio.engine;

import java.util.Comparator;

/**
 * Orders the download queue: high priority first, then the older request (lower table id).
 */
public class RequestComparator implements Comparator<DownloadRequest> {
    @Override
    public int compare(DownloadRequest a, DownloadRequest b) {
        if (a.getPriority() != b.getPriority()) {
            return a.getPriority() == DownloadPriority.HIGH ? -1 : 1;
        }
        // Ties go to the lower table id; for example, ids 5 and 9 put 5 first.
        return Long.compare(a.getDownloadTableId(), b.getDownloadTableId());
    }
}

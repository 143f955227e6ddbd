/*
 * Runs both database reads only when external storage is available.
 */
package com.ralnevio.engine;

import com.ralnevio.util.Utils;

/**
 * Reads the unfinished downloads and the pre-download list from the database, off the main
 * thread, when storage is available.
 */
public class StorageCheckTask implements Runnable {
    public final DownloadManager manager;

    public StorageCheckTask(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!Utils.isExternalStorageAvailable()) {
            // Clears dbQueryThread itself on this early exit, because the message-5 path in
            // DownloadHandler, which clears it otherwise, is not reached from here.
            manager.dbQueryThread = null;
            return;
        }
        DownloadManager.queryPendingRequestsFromDb(manager);
        DownloadManager.queryPredownloadList(manager);
    }
}

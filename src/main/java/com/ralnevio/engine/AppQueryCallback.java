/*
 * The two query results arrive separately, each with its own success flag.
 */
package com.ralnevio.engine;

/**
 * Told when the service has answered the client's query for downloaded and downloading apps.
 */
public interface AppQueryCallback {
    void onDownloadedAppQueryDone(boolean success);

    void onDownloadingAppQueryDone(boolean success);
}

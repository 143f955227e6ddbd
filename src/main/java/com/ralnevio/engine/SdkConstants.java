/*
 * Holds the intent actions used by the download notifications and the service lifecycle, plus a
 * version number and an HTTP header name.
 */
package com.ralnevio.engine;

/**
 * Broadcast actions and protocol constants shared by the ad service and its clients.
 */
public class SdkConstants {
    public static final String ACTION_UPLOAD_APP_CONFIG = "com.ralnevio.action.upload_app_config";
    public static final String ACTION_SERVICE_READY_TO_STOP = "com.ralnevio.action.service_ready_to_stop";
    public static final String ACTION_SERVICE_RESTART_COMPLETE = "com.ralnevio.action.service_restart_complete";
    /**
     * InstallReceiver matches actions by exact string equality, so the sender and the receiver
     * must use the same constant.
     */
    public static final String ACTION_DOWNLOAD_FINISH = "com.ralnevio.action.download_finish";
    public static final String ACTION_PROGRESS_DISMISS = "com.ralnevio.action.progress_dismiss";
    public static final String ACTION_NOTIFICATION_DELETED = "com.ralnevio.action.notification_deleted";
    /** The content type prefix of a downloadable app ("application/vnd.android.package-archive"). */
    public static final String APPLICATION_TAG = "application/";
    /**
     * The protocol version number of this client.
     */
    public static final int CLIENT_VERSION = 51;
    /**
     * The name of the HTTP redirect header.
     */
    public static final String HEADER_LOCATION = "Location";
}

/*
 * Some constant pairs give one value two names, so code using either spelling compares equal.
 */
package com.ralnevio.engine;

import android.net.ConnectivityManager;

/**
 * Network types and states reported by the network monitors; the code spells each two ways.
 */
public class NetworkConstants {
    /**
     * -1 means there is no active network.
     */
    public static final int TYPE_NONE = -1;
    /**
     * Mirrors the platform's Wi-Fi type, so values from ConnectivityManager compare directly.
     */
    public static final int TYPE_WIFI = ConnectivityManager.TYPE_WIFI;
    public static final int NETWORK_TYPE_WIFI = TYPE_WIFI;
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int NETWORK_STATUS_CONNECTED = STATUS_CONNECTED;
}

/*
 * Both methods get the same network type and status, so a listener that implements both is told
 * twice per change.
 */
package com.ralnevio.v4.connectivity;

/**
 * Told of network changes by {@link NetworkMonitor}; the code spells the callback two ways, so
 * the monitor calls both and each listener implements the one it uses.
 */
public interface ConnectivityListener {
	default void onConnectivityChanged(int networkType, int status) {
	}

	default void onNetworkChanged(int networkType, int status) {
	}
}

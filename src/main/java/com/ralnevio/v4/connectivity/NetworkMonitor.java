/*
 * Keeps one process-wide receiver for connectivity broadcasts. Each broadcast makes
 * notifyListeners read the active network once and pass its type and status to every listener
 * through both callbacks. mRegistered guards register and unregister, so repeated calls do
 * nothing. This class has no way to remove a listener.
 */
package com.ralnevio.v4.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralnevio.engine.LifecycleListener;
import com.ralnevio.engine.NetworkConstants;
import com.ralnevio.util.PBLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the network while registered and tells its listeners the network type and whether it
 * is connected.
 */
public class NetworkMonitor implements LifecycleListener {
	public static NetworkMonitor instance;

	public Context mContext;
	public final List<ConnectivityListener> mListeners = new ArrayList<ConnectivityListener>();
	public boolean mRegistered;

	public BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			notifyListeners();
		}
	};

	public NetworkMonitor(Context context) {
		// The application context, so the singleton and its receiver keep no activity alive.
		mContext = context.getApplicationContext();
	}

	public static synchronized NetworkMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkMonitor(context);
		}
		return instance;
	}

	public synchronized void addListener(ConnectivityListener listener) {
		// Duplicates are ignored, so a listener added twice is still told only once per change.
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public boolean isNetworkReady() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public void register() {
		if (!mRegistered) {
			mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			mRegistered = true;
		}
	}

	public void unregister() {
		if (mRegistered) {
			mContext.unregisterReceiver(mReceiver);
			mRegistered = false;
		}
	}

	public void notifyListeners() {
		NetworkInfo info = activeNetwork();
		// No active network gives TYPE_NONE and disconnected. A network that is still connecting
		// keeps its type but is reported as disconnected.
		int type = info == null ? NetworkConstants.TYPE_NONE : info.getType();
		int status = info != null && info.isConnected() ? NetworkConstants.STATUS_CONNECTED
				: NetworkConstants.STATUS_DISCONNECTED;
		PBLog.d("CoCoAdSDK-NetworkMonitor", "network type:" + type + ", status:" + status);
		List<ConnectivityListener> listeners;
		synchronized (this) {
			// The listeners are copied under the lock and called outside it. A callback can then
			// add a listener without holding the lock and without a
			// ConcurrentModificationException.
			listeners = new ArrayList<ConnectivityListener>(mListeners);
		}
		for (ConnectivityListener listener : listeners) {
			listener.onConnectivityChanged(type, status);
			listener.onNetworkChanged(type, status);
		}
	}
}

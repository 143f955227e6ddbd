/*
 * Handles two notification broadcasts. The finished-download intent carries the apk path under
 * full_path. The dismissed-progress intent carries its notification id under id.
 */
package com.ralnevio.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.util.Utils;

/**
 * Handles a tap on a finished download's notification (install the apk) and the dismissal of a
 * progress notification.
 */
public class InstallReceiver extends BroadcastReceiver {
    public final DownloadManager manager;

    public InstallReceiver(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SdkConstants.ACTION_DOWNLOAD_FINISH.equals(action)) {
            String path = intent.getStringExtra("full_path");
            // Without a path, no install is attempted.
            if (path != null) {
                Utils.installApk(context, path);
            }
        } else if (SdkConstants.ACTION_PROGRESS_DISMISS.equals(action)) {
            // Defaults to id 0 when the extra is missing.
            int id = intent.getIntExtra("id", 0);
            // If the manager has no notification manager, nothing is cancelled.
            if (manager.notificationManager != null) {
                manager.notificationManager.cancel(id);
            }
        }
    }
}

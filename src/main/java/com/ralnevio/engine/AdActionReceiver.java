/*
 * Handles broadcasts for ChanceAdService; for ACTION_UPLOAD_APP_CONFIG it passes the "interval"
 * string and "enable" flag to ChanceAdService.updatePolling, and other actions are only logged.
 */
package com.ralnevio.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.util.PBLog;

public class AdActionReceiver extends BroadcastReceiver {
    public final ChanceAdService service;

    public AdActionReceiver(ChanceAdService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        PBLog.d("CoCoAdSDK-ChanceAdService", "action:" + action);
        if (action.equals(SdkConstants.ACTION_UPLOAD_APP_CONFIG)) {
            String time = intent.getStringExtra("interval");
            // A missing "enable" extra reads as false, which makes updatePolling remove the
            // polling task.
            Boolean enable = intent.getBooleanExtra("enable", false);
            ChanceAdService.updatePolling(service, time, enable);
        }
    }
}

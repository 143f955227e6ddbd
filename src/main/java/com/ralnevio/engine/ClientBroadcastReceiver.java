/*
 * Reacts to the two service lifecycle broadcasts that PunchBoxClient.register listens for, tearing
 * down or re-establishing the client's link to the service. On a stop notice it stops the dispatch
 * thread, unbinds and clears the shared messenger. On a restart-complete notice it rebinds unless
 * the client's restart flag is set, in which case it only clears that flag.
 */
package com.ralnevio.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnevio.util.PBLog;

public class ClientBroadcastReceiver extends BroadcastReceiver
{
    public final PunchBoxClient client;

    public ClientBroadcastReceiver(PunchBoxClient client)
    {
        this.client = client;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        PBLog.d("CoCoAdSDK-PunchBoxClient", "action:" + action);

        // The dispatch thread is interrupted and joined before the unbind, so the dispatcher is no
        // longer running when the shared messenger is set to null.
        if (action.equals(SdkConstants.ACTION_SERVICE_READY_TO_STOP))
        {
            PunchBoxClient.stopDispatchThreadFor(client);

            if (PunchBoxClient.getService() != null)
            {
                PunchBoxClient.getContext(client).unbindService(client.serviceConnection);
                PunchBoxClient.setService(null);
            }

            if (PunchBoxClient.isRestartService(client))
            {
                PBLog.d("CoCoAdSDK-PunchBoxClient", "Going to restart my service");
                // start restart.
                new Thread(new ServiceRestartTask(this)).start();
            }
        }
        else if (action.equals(SdkConstants.ACTION_SERVICE_RESTART_COMPLETE))
        {
            // 新Service已经准备好就绪
            if (!PunchBoxClient.isRestartService(client))
            {
                // re-bind service
                PunchBoxClient.startServiceBinding(client, false);
            }
            else
            {
                PunchBoxClient.setRestartService(client, false);
            }
        }
    }
}

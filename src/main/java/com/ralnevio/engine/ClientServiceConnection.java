/*
 * Bridges Android's bind callbacks to PunchBoxClient. A connection publishes the service binder as
 * the shared static messenger and starts a fresh dispatch thread that drains the client's message
 * queue. A disconnection clears the messenger, stops that thread and rebinds when the client's
 * restart flag is set.
 */
package com.ralnevio.engine;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.ralnevio.util.PBLog;

public class ClientServiceConnection implements ServiceConnection
{
    public final PunchBoxClient client;

    public ClientServiceConnection(PunchBoxClient client)
    {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder b)
    {
        PBLog.d("CoCoAdSDK-PunchBoxClient", "onServiceConnected, mReStartMyService:"
                + PunchBoxClient.isRestartService(client));

        PunchBoxClient.setReceiverRegistered(client, false);
        PunchBoxClient.setService(new Messenger(b));

        // A new Thread is created on every connect, but it always runs the same MessageDispatcher
        // object held by the client.
        PunchBoxClient.setDispatchThread(client, new Thread(PunchBoxClient.getDispatchTask(client), "ClientMsgDispatcher"));

        PunchBoxClient.getDispatchThread(client).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName cls)
    {
        PBLog.d("CoCoAdSDK-PunchBoxClient", "onServiceDisconnected, mReStartMyService:"
                + PunchBoxClient.isRestartService(client));

        PunchBoxClient.setService(null);
        PunchBoxClient.stopDispatchThreadFor(client);

        if (PunchBoxClient.isRestartService(client))
        {
            PunchBoxClient.startServiceBinding(client, false);
        }
    }
}

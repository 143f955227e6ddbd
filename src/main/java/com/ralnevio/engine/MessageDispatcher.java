/*
 * Runs on the dispatch thread and forwards queued client requests to the service one at a time.
 * Each message is taken from the client's queue and sent through the shared messenger. It is
 * removed from the queue only after a permit on the client's response semaphore is acquired, so
 * the next send waits for that permit. An interrupt, a failed send or a missing service ends the
 * loop.
 */
package com.ralnevio.engine;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.ralnevio.util.PBLog;

public class MessageDispatcher implements Runnable
{
    public final PunchBoxClient client;

    public MessageDispatcher(PunchBoxClient client)
    {
        this.client = client;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                if (Thread.interrupted())
                {
                    break;
                }

                Message msg = PunchBoxClient.getMessageQueue(client).takeMessage();
                PunchBoxClient.dumpQueueFor(client);

                if (msg == null)
                {
                    PBLog.d("CoCoAdSDK-PunchBoxClient", "msg is null");
                    continue;
                }

                // With no service the method returns and this thread ends. A pending download
                // request (what 1) is first reported with event code 2206, using the url and
                // adInfo extras that requestDownload put in its bundle.
                if (PunchBoxClient.getService() == null)
                {
                    if (msg.what == 1)
                    {
                        Bundle args = msg.getData();
                        String appName = args.getString("url");
                        String adInfo = args.getString("adInfo");
                        PunchBoxClient.reportDownloadStatus(client, appName, adInfo,
                                2206);
                    }
                    return;
                }

                PBLog.d("CoCoAdSDK-PunchBoxClient", "Send msg:" + msg.what);
                PunchBoxClient.getService().send(msg);

                // After a download request is handed to the service, it is reported with event
                // code 2306.
                if (msg.what == 1)
                {
                    Bundle args = msg.getData();
                    String appName = args.getString("url");
                    String adInfo = args.getString("adInfo");
                    PunchBoxClient.reportDownloadStatus(client, appName, adInfo,
                            2306);
                }


                PBLog.d("CoCoAdSDK-PunchBoxClient", "mLock.acquire()");
                // Blocks until a permit is free. The message stays in the queue while waiting, and
                // an interrupt here leaves it there.
                PunchBoxClient.getResponseLock(client).acquire();
                PBLog.d("CoCoAdSDK-PunchBoxClient", "Service respond received.");
                PunchBoxClient.getMessageQueue(client).remove(msg);
            }
            catch (RemoteException e)
            {
                // A failed send starts a fresh bind, and the loop stops; onServiceConnected then
                // starts a new dispatch thread.
                PunchBoxClient.startServiceBinding(client, false);
                break;
            }
            catch (InterruptedException e)
            {
                PBLog.d("CoCoAdSDK-PunchBoxClient", "Interrupt exception received");
                break;
            }
        }
    }
}

/*
 * Client side of a messenger-based link to ChanceAdService. Callers register connection objects
 * and issue requests; each request is built as a Message carrying version extras and a reply
 * messenger, then placed on a queue. The first registration registers a broadcast receiver and
 * binds the service. Once connected, ClientServiceConnection starts a MessageDispatcher thread
 * that sends the queued messages in order. The messenger is static and shared, while the queue,
 * semaphore, flags and thread belong to the instance. The static helpers at the end let the
 * receiver, connection and dispatcher classes reach that state and the private methods.
 */
package com.ralnevio.engine;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.Toast;

import com.ralnevio.data.StringPair;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.strings.AdStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

public class PunchBoxClient
{
    private final static String LOG_TAG = "CoCoAdSDK-PunchBoxClient";


    /**
     * Shared by all instances; register, unregister and the dispatcher treat null as not
     * connected.
     */
    public static Messenger serviceMessenger;
    public static PunchBoxClient instance;

    public Handler clientHandler;
    public Context context;
    public ActivityManager activityManager;

    // Push msg queue
    public static int queueCapacity = 5;
    public Handler replyHandler = new ServiceReplyHandler(this, null);
    /**
     * Set as replyTo on every outgoing message by buildMessage, so service answers arrive at
     * replyHandler.
     */
    public Messenger replyMessenger = new Messenger(replyHandler);
    /**
     * Created with queueCapacity and a MessageFilter. Messages wait here from the moment they are
     * added until the dispatch thread has sent them and acquired the response permit.
     */
    public MessageBlockingQueue messageQueue = new MessageBlockingQueue(queueCapacity, new MessageFilter());

    /**
     * Objects passed to register; unregister tears the binding down only when this list becomes
     * empty.
     */
    public ArrayList<Object> connections = new ArrayList<Object>();

    // Receiver状态标记
    public boolean receiverRegistered = false;
    // 用于响应Service的异步响应
    public Semaphore responseLock = new Semaphore(1);
    /**
     * Read by the receiver and connection callbacks to decide whether to rebind after a stop or
     * disconnect.
     */
    public boolean restartService = false;
    public ArrayList<StringPair> downloadedApps = null;
    public ArrayList<String> downloadingPackages = null;

    public BroadcastReceiver receiver = new ClientBroadcastReceiver(this);

    /**
     * Created and started by ClientServiceConnection on connect, and set back to null by
     * stopDispatchThread after a completed join.
     */
    public Thread dispatchThread = null;
    public Runnable dispatchTask = new MessageDispatcher(this);

    public AppQueryCallback queryListener = null;

    public ServiceConnection serviceConnection = new ClientServiceConnection(this);

    public static Messenger setService(Messenger msger)
    {
        serviceMessenger = msger;
        return serviceMessenger;
    }

    /**
     * Returns null for a null context. Otherwise it creates the instance once; later calls return
     * that instance and ignore their context and handler.
     */
    public static synchronized PunchBoxClient getInstance(Context ctx, Handler handler)
    {
        PBLog.d(LOG_TAG, "getInstance");
        if (ctx == null)
        {
            PBLog.e(LOG_TAG, "Invalid parameters, context is null");
            return null;
        }

        if (instance == null)
        {
            synchronized (PunchBoxClient.class)
            {
                if (instance == null)
                {
                    instance = new PunchBoxClient(ctx, handler);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in. It then queues a downloaded-app
     * query (what 7) and an init message (what 3), in that order; both wait in the queue until a
     * dispatch thread is running.
     */
    public PunchBoxClient(Context ctx, Handler handler)
    {
        PBLog.d(LOG_TAG, "Construct PunchBoxClient");
        this.context = ctx.getApplicationContext();
        this.clientHandler = handler;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        queryDownloadedApps();
        init();
    }

    /**
     * Without external storage nothing is queued, and the client handler, if any, gets an empty
     * message with what 1.
     */
    public void init()
    {
        if (!Utils.isExternalStorageAvailable())
        {
            Message msg = Message.obtain(null, 1);
            if (clientHandler != null)
            {
                clientHandler.sendMessage(msg);
            }
            return;
        }

        dumpConnections();
        Message msg = buildMessage(0, 3);
        messageQueue.addMessage(msg);
    }


    public void setQueryListener(AppQueryCallback queryListener)
    {
        this.queryListener = queryListener;
    }

    /**
     * 注册一个连接对象.
     * @param obj 连接对象
     */
    public void register(Object obj)
    {
        PBLog.d(LOG_TAG, "initialize, object:" + obj
                + ", sConnectionMap.size:" + connections.size() + ", sService:" + serviceMessenger);
        dumpConnections();

        // A repeated object is not added again, so a single unregister removes it.
        if (connections.contains(obj))
        {
            return;
        }

        // Only a registration made while unbound registers the receiver and binds.
        // receiverRegistered blocks a second attempt until onServiceConnected resets it to false.
        if (serviceMessenger == null && !receiverRegistered)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(SdkConstants.ACTION_SERVICE_READY_TO_STOP);
            filter.addAction(SdkConstants.ACTION_SERVICE_RESTART_COMPLETE);
            context.registerReceiver(receiver, filter);
            bindService(false);
            receiverRegistered = true;
        }

        connections.add(obj);
    }

    public void unregister(Object obj)
    {
        PBLog.d(LOG_TAG, "unInitialize, object:" + obj
                + ", sConnectionMap.size:" + connections.size() + ", sService:" + serviceMessenger);
        dumpConnections();

        if (!connections.remove(obj))
        {
            PBLog.w(LOG_TAG, "Try to remove an unknown object");
            return;
        }

        // Teardown happens only when the last object leaves and a service is bound; otherwise the
        // receiver and binding stay in place.
        if (serviceMessenger == null || !connections.isEmpty())
        {
            return;
        }

        PBLog.d(LOG_TAG, "No app need service, unbindService");
        context.unregisterReceiver(receiver);

        stopDispatchThread();

        context.unbindService(serviceConnection);

        // Clearing instance makes the next getInstance build a new client; this client's context
        // is null from here on.
        this.context = null;
        serviceMessenger = null;
        instance = null;
    }

    public void queryDownloadedApps()
    {
        if (!Utils.isExternalStorageAvailable())
        {
            Message msg = Message.obtain(null, 3);
            if (clientHandler != null)
            {
                clientHandler.sendMessage(msg);
            }
            return;
        }

        dumpConnections();
        Message msg = buildMessage(0, 7);
        messageQueue.addMessage(msg);
    }

    /**
     * Skips the query entirely when external storage is unavailable, with no message to the client
     * handler.
     */
    public void queryPreDownloadReadyAds()
    {
        PBLog.d(LOG_TAG, "getPreDownloadReadyAds");
        if (!Utils.isExternalStorageAvailable())
        {
            return;
        }

        dumpConnections();
        Message msg = buildMessage(0, 6);
        messageQueue.addMessage(msg);

    }

    public void queryPreDownloadList(String pid, String appVersion)
    {
        PBLog.d(LOG_TAG, "getPreDownloadList");
        if (!Utils.isExternalStorageAvailable())
        {
            return;
        }

        dumpConnections();
        Message msg = buildMessage(0, 5);
        // getData returns the bundle that buildMessage set, so pid and appv sit beside the version
        // keys, and setData writes the same bundle back.
        Bundle data = msg.getData();
        data.putString("pid", pid);
        data.putString("appv", appVersion);
        msg.setData(data);

        messageQueue.addMessage(msg);
    }

    /**
     * 安装内置app
     */
    public void installBuiltInApp(String packageName, String url, String adinfo, String appInfo, int type, boolean isInner){
        // Queues an install request (what 4) with the package name, file url, ad and app info, ad
        // type and inner flag. The notification flag is always false. Without external storage it
        // shows a toast and queues nothing.
        PBLog.d(LOG_TAG, "installBuiltInApp, sService:" + serviceMessenger+", packageName:"+packageName);
        dumpConnections();

        if (!Utils.isExternalStorageAvailable())
        {
            Toast.makeText(context, AdStrings.SDCARD_UNAVAILABLE, Toast.LENGTH_SHORT).show();
            return;
        }

        Message msg = buildMessage(0, 4);
        Bundle data = msg.getData();
        data.putString("build_in_app_name", packageName);
        data.putBoolean("show_notification", false);
        data.putBoolean("isInner", isInner);
        data.putString("filename", url);
        data.putString("adinfo", adinfo);
        data.putString("appInfo", appInfo);
        data.putInt("adType", type);
        msg.setData(data);

        messageQueue.addMessage(msg);
    }

    /**
     * Always reports exactly one event. It reports 2201 when appName or adInfo is null and 2205
     * when storage is unavailable, after a toast. Otherwise it reports 2305 once the request is
     * queued. For example, requestDownload("x", null) queues nothing and reports 2201. The queued
     * message's url and adInfo keys are the ones MessageDispatcher reads back for its own reports.
     */
    public void requestDownload(String appName, String adInfo)
    {
        PBLog.d(LOG_TAG, "requestDownload, sService:" + serviceMessenger + ", url:"
                + (appName == null ? "null" : appName) + ", adInfo:" + (adInfo == null ? "null" : adInfo));
        dumpConnections();

        int eventCode = 2305;
        if (appName == null || adInfo == null)
        {
            eventCode = 2201;
        }
        else
        {
            if (!Utils.isExternalStorageAvailable())
            {
                eventCode = 2205;
                Toast.makeText(context, AdStrings.SDCARD_UNAVAILABLE, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Message msg = buildMessage(0, 1);
                Bundle data = msg.getData();
                data.putString("url", appName);
                data.putString("adInfo", adInfo);
                data.putInt("clientVer", 51);

                if (context != null)
                {
                    data.putString("appPackageName", context.getPackageName());
                }

                msg.setData(data);

                messageQueue.addMessage(msg);
            }
        }

        // Report
        reportStatus(appName, adInfo, eventCode);
    }

    public void submitReport(String url, String subType)
    {
        PBLog.d(LOG_TAG, "submitReport, sService:" + serviceMessenger
                + ", url:" + url + ", subType:" + subType);
        dumpConnections();

        // A null url or subType drops the report without logging an error.
        if (url == null || subType == null)
        {
            return;
        }

        Message msg = buildMessage(0, 2);
        Bundle data = msg.getData();

        data.putString("url", url);
        data.putString("sub_type", subType);
        msg.setData(data);

        messageQueue.addMessage(msg);

    }

    public void submitAdInfo(String url, String adInfo)
    {
        Message msg = buildMessage(0, 8);

        Bundle data = msg.getData();
        data.putString("url", url);
        data.putString("adInfo", adInfo);
        msg.setData(data);

        messageQueue.addMessage(msg);
    }

    public ArrayList<StringPair> getDownloadedApps()
    {
        return downloadedApps;
    }

    public ArrayList<String> getDownloadingPackages()
    {
        return downloadingPackages;
    }

    /**
     * arg1 carries flags, and every caller passes 0. replyTo routes the service's answer to
     * replyHandler. The bundle starts with client_version and sdk_version, and callers add their
     * own keys to it.
     */
    private Message buildMessage(int flags, int what)
    {
        Message msg = Message.obtain(null, what);
        msg.arg1 = flags;
        msg.replyTo = replyMessenger;

        Bundle data = new Bundle();
        data.putInt("client_version", SdkConstants.CLIENT_VERSION);
        data.putString("sdk_version", "5.4.8");
        msg.setData(data);

        return msg;
    }

    private void dumpConnections()
    {
        PBLog.d(LOG_TAG, "============DUMP CONNECTION BEGIN===========");
        for (Object con : connections)
        {
            PBLog.d(LOG_TAG, "connection:" + con);
        }
        PBLog.d(LOG_TAG, "============DUMP CONNECTION END============");
    }

    /**
     * Logs the queue size and each queued what; MessageDispatcher calls it after every take.
     */
    private void dumpQueue()
    {
        Iterator<Message> iter = messageQueue.iterator();
        PBLog.d(LOG_TAG, "Queue Size:" + messageQueue.size());
        PBLog.d(LOG_TAG, "=============DUMP QUEUE BEGIN==============");
        while (iter.hasNext())
        {
            PBLog.d(LOG_TAG, "Msg:" + iter.next().what);
        }
        PBLog.d(LOG_TAG, "=============DUMP QUEUE END================");
    }

    /**
     * Without a client handler or context, the listener gets false. Otherwise the bundle's class
     * loader is set to the app's so it can unmarshal, and the package list is stored. The listener
     * gets true only when the list is present; a missing list stores null and calls nothing.
     */
    private void handlePackageListResult(Message msg)
    {
        Bundle data = msg.getData();

        if (clientHandler == null || context == null)
        {
            if (queryListener != null)
            {
                queryListener.onDownloadingAppQueryDone(false);
            }
            return;
        }

        data.setClassLoader(context.getClassLoader());

        downloadingPackages = data.getStringArrayList("package_list");
        if (queryListener != null)
        {
            if (downloadingPackages != null)
            {
                queryListener.onDownloadingAppQueryDone(true);
            }
        }
    }

    /**
     * Forwards the pre-download list to clientHandler as a new message with what 2. Without a
     * handler or context the result is dropped with no callback.
     */
    private void handlePreDownloadResult(Message msg)
    {
        Bundle data = msg.getData();

        if (clientHandler == null || context == null)
        {
            return;
        }

        data.setClassLoader(context.getClassLoader());
        ArrayList msgInfo = data.getParcelableArrayList("predown_list");
        msg = Message.obtain(null, 2);
        msg.obj = msgInfo;
        clientHandler.sendMessage(msg);
    }

    /**
     * Stores the downloaded app list and forwards it to clientHandler as what 1. It then reports
     * true to the listener, also when the list came back null.
     */
    private void handleAppListResult(Message msg)
    {
        Bundle data = msg.getData();

        if (clientHandler == null || context == null)
        {
            if (queryListener != null)
            {
                queryListener.onDownloadedAppQueryDone(false);
            }
            return;
        }

        data.setClassLoader(context.getClassLoader());

        downloadedApps = data.getParcelableArrayList("app_list");

        msg = Message.obtain(null, 1);
        msg.obj = downloadedApps;
        clientHandler.sendMessage(msg);

        if (queryListener != null)
        {
            queryListener.onDownloadedAppQueryDone(true);
        }
    }

    /**
     * Builds a request through UrlBuilder with type 22 and the given event code, and sends it with
     * the current context.
     */
    private void reportStatus(String appName, String adInfo, int eventCode)
    {
        String request = UrlBuilder.createRequest(appName, adInfo, 22, eventCode);
        UrlBuilder.sendRequest(request, context);
    }

    /**
     * Prefers the package of an already running ChanceAdService and falls back to this app's own
     * package. The service is started and then bound, so it keeps running after an unbind. finish
     * adds the restart_by_me extra. Exceptions from either call are printed and swallowed, leaving
     * the client unbound.
     */
    private void bindService(boolean finish)
    {
        Intent serviceIntent;
        // 优先绑定已在运行的Service所在的包.

        String packageName = findRunningServicePackage();
        PBLog.d(LOG_TAG, "doBindService, packageName:" + packageName);
        serviceIntent = new Intent(context, ChanceAdService.class);
        if (packageName == null)
        {
            packageName = context.getPackageName();
        }
        serviceIntent.setPackage(packageName);

        if (finish)
        {
            serviceIntent.putExtra("restart_by_me", true);
        }

        try
        {
            context.startService(serviceIntent);
            context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Scans at most 100 running services for the ChanceAdService class name and returns the
     * package of the one with the highest pid, or null when none runs. For matches with pids 1200
     * and 3400, it returns the package of 3400.
     */
    private String findRunningServicePackage()
    {
        List<ActivityManager.RunningServiceInfo> services = activityManager
                .getRunningServices(100);
        ActivityManager.RunningServiceInfo maxService = null;

        for (ActivityManager.RunningServiceInfo info : services)
        {

            if (info.service.getClassName().equals(
                    "com.ralnevio.engine.ChanceAdService"))
            {
                if (maxService == null || info.pid > maxService.pid)
                {
                    maxService = info;
                }
            }
        }

        if (maxService != null)
        {
            PBLog.d(LOG_TAG, "Found a running service, bind to:" + maxService.service.getPackageName());
            return maxService.service.getPackageName();
        }

        return null;
    }

    /**
     * Interrupts the dispatcher and waits for it to end. If the calling thread is interrupted
     * while waiting, it returns with dispatchThread still set.
     */
    private void stopDispatchThread()
    {
        if (dispatchThread != null)
        {
            dispatchThread.interrupt();
            try
            {
                dispatchThread.join();
            }
            catch (InterruptedException e)
            {
                return;
            }

            dispatchThread = null;
        }
    }

    public static Messenger getService()
    {
        return serviceMessenger;
    }

    public static Context getContext(PunchBoxClient client)
    {
        return client.context;
    }

    public static MessageBlockingQueue getMessageQueue(PunchBoxClient client)
    {
        return client.messageQueue;
    }

    public static Thread getDispatchThread(PunchBoxClient client)
    {
        return client.dispatchThread;
    }

    public static Semaphore getResponseLock(PunchBoxClient client)
    {
        return client.responseLock;
    }

    public static Runnable getDispatchTask(PunchBoxClient client)
    {
        return client.dispatchTask;
    }

    public static void startServiceBinding(PunchBoxClient client, boolean finish)
    {
        client.bindService(finish);
    }

    /**
     * onServiceConnected uses this to reset the receiver flag to false.
     */
    public static boolean setReceiverRegistered(PunchBoxClient client, boolean value)
    {
        return (client.receiverRegistered = value);
    }

    /**
     * The receiver clears the restart flag through this when a restart-complete broadcast arrives
     * while it is set.
     */
    public static boolean setRestartService(PunchBoxClient client, boolean value)
    {
        return (client.restartService = value);
    }

    public static boolean isRestartService(PunchBoxClient client)
    {
        return client.restartService;
    }

    public static Thread setDispatchThread(PunchBoxClient client, Thread thread)
    {
        return (client.dispatchThread = thread);
    }


    public static void reportDownloadStatus(PunchBoxClient client, String appName, String adInfo, int eventCode)
    {
        client.reportStatus(appName, adInfo, eventCode);
    }

    public static void stopDispatchThreadFor(PunchBoxClient client)
    {
        client.stopDispatchThread();
    }

    public static void dumpQueueFor(PunchBoxClient client)
    {
        client.dumpQueue();
    }

    public static void handlePreDownloadList(PunchBoxClient client, Message msg)
    {
        client.handlePreDownloadResult(msg);
    }

    public static void handlePackageList(PunchBoxClient client, Message msg)
    {
        client.handlePackageListResult(msg);
    }

    public static void handleAppList(PunchBoxClient client, Message msg)
    {
        client.handleAppListResult(msg);
    }

}

/*
 * Background service that sets up the ad download engine in onCreate and tears it down in
 * onDestroy. Bound clients talk to it through a Messenger whose Handler is a
 * ServiceMessageHandler. Polling runs as a PollingTask in the TaskScheduler; updatePolling removes
 * the current task each time and, when enabled, schedules a fresh one, either from initConfigSdk
 * at startup or from AdActionReceiver broadcasts. The static helpers let other classes such as the
 * receiver reach private members and state.
 */
package com.ralnevio.engine;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralnevio.database.DatabaseManager;
import com.ralnevio.report.ReportManager;
import com.ralnevio.util.EnvironmentUtil;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.monitor.StatusMonitor;
import com.ralnevio.v4.connectivity.NetworkMonitor;
import com.ralnevio.v4.task.BaseTask;
import com.ralnevio.v4.task.PollingTask;
import com.ralnevio.v4.task.TaskScheduler;

import java.util.ArrayList;

public class ChanceAdService extends Service {
    public static final int MSG_ATTACH_SERVICE = 0;
    public static final int MSG_DETACH_SERVICE = -1;
    public static final int MSG_UPDATE_PROGRESS = -2;
    public static final int MSG_SHOW_POP_DIALOG = -3;
    private static final String TAG = "CoCoAdSDK-ChanceAdService";
    /**
     * Declared before messenger because field initializers run in order and the Messenger wraps
     * this handler; DownloadManager also receives it in onCreate.
     */
    public Handler handler = new ServiceMessageHandler(this, null);
    public final Messenger messenger = new Messenger(handler);
    public BaseTask currentTask;
    public NetworkMonitor resourceLoader;
    public DownloadManager adManager;
    public DatabaseManager dbManager;
    public ReportManager reportManager;
    public PackageManager packageManager;
    public ArrayList<Messenger> clients = new ArrayList<Messenger>();
    /**
     * The worker thread and its handler are set from outside through setWorkerThread and
     * setWorkerHandler and cleared by releaseWorker.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;
    /**
     * Set in initConfigSdk; onDestroy uses it to decide whether the polling task must be removed.
     */
    public boolean initialized = false;
    public TaskScheduler taskScheduler;
    public StatusMonitor netMonitor;
    /**
     * Created with this service during construction, registered in onCreate and unregistered in
     * onDestroy, so each onCreate must be matched by one onDestroy.
     */
    public BroadcastReceiver receiver = new AdActionReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        PBLog.d(TAG, "onBind");
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        PBLog.d(TAG, "onCreate, service package name:" + getPackageName());
        super.onCreate();
        EnvironmentUtil.init(this);
        dbManager = DatabaseManager.getInstance();
        dbManager.init(this);
        resourceLoader = NetworkMonitor.getInstance(this);
        resourceLoader.register();
        adManager = DownloadManager.getInstance(this, handler);
        adManager.initialize();
        // The network monitor is registered before it is handed to the download manager as its
        // status listener.
        adManager.setStatusListener(resourceLoader);
        reportManager = ReportManager.getInstance(this);
        netMonitor = StatusMonitor.getInstance(this);
        netMonitor.start();
        taskScheduler = TaskScheduler.getInstance(this);
        // A default task exists before updatePolling runs, so its removeTask call always has a
        // task object to remove.
        currentTask = new PollingTask(this);
        packageManager = getPackageManager();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SdkConstants.ACTION_UPLOAD_APP_CONFIG);
        // The receiver is registered before initConfigSdk, so config broadcasts can replace the
        // initial polling task from then on.
        registerReceiver(receiver, filter);
        initConfigSdk();
    }

    private void initConfigSdk() {
        PBLog.i("initConfigSDK");
        initialized = true;
        // The interval is passed unparsed as a string to PollingTask.setInterval.
        String time = "86400000";
        updatePolling(time, initialized);
    }

    @Override
    public void onDestroy() {
        PBLog.d(TAG, "onDestroy");
        // Release order mirrors setup: managers and monitors first, then the polling task, the
        // receiver and finally the worker thread.
        super.onDestroy();
        reportManager.release();
        adManager.uninitialize();
        resourceLoader.unregister();
        dbManager.close();
        netMonitor.stop();
        if (initialized) {
            taskScheduler.removeTask(currentTask);
        }
        unregisterReceiver(receiver);
        releaseWorker();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PBLog.d(TAG, "onStartCommand, service package name:" + getPackageName());
        // The system passes a null intent when it restarts a sticky service, so START_STICKY is
        // still returned.
        if (intent == null) {
            return START_STICKY;
        }
        // A restart flagged with "restart_by_me" is announced with
        // ACTION_SERVICE_RESTART_COMPLETE.
        if (intent.getBooleanExtra("restart_by_me", false)) {
            Intent i = new Intent(SdkConstants.ACTION_SERVICE_RESTART_COMPLETE);
            sendBroadcast(i);
        }
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PBLog.d(TAG, "onUnbind");
        // Returning true makes Android call onRebind when a client binds again.
        return true;
    }

    /**
     * Replies with code 1000 to the sender first, then broadcasts ACTION_SERVICE_READY_TO_STOP,
     * then stops the service.
     */
    private void handleStopRequest(Message message) {
        sendReply(message, 1000);
        Intent intent = new Intent(SdkConstants.ACTION_SERVICE_READY_TO_STOP);
        sendBroadcast(intent);
        stopSelf();
    }

    /**
     * The incoming message must carry a replyTo Messenger; a RemoteException from a client that
     * has gone away is printed and ignored.
     */
    private void sendReply(Message message, int replyCode) {
        Message reply = Message.obtain(null, replyCode);
        try {
            message.replyTo.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending messages are cleared before the thread quits so no queued work runs, and both fields
     * are nulled so a second call does nothing.
     */
    private void releaseWorker() {
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
    }

    /**
     * Both branches remove the current task first; enabling builds a fresh PollingTask with the
     * new interval instead of reusing the removed one.
     */
    private void updatePolling(String time, boolean enable) {
        if (!enable) {
            taskScheduler.removeTask(currentTask);
        } else {
            taskScheduler.removeTask(currentTask);
            currentTask = new PollingTask(this);
            currentTask.setInterval(time);
            taskScheduler.addTask(currentTask);
        }

    }

    private boolean isPackageInstalled(String packagename) {
        try {
            // getApplicationInfo throws NameNotFoundException when no package of that name is
            // installed, which maps to false.
            packageManager.getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * These static methods expose private state and behavior to other classes in the package.
     */
    public static PackageManager packageManagerOf(ChanceAdService service) {
        return service.packageManager;
    }

    public static Handler setWorkerHandler(ChanceAdService service, Handler workerHandler) {
        service.workerHandler = workerHandler;
        return workerHandler;
    }

    public static HandlerThread setWorkerThread(ChanceAdService service, HandlerThread workerThread) {
        service.workerThread = workerThread;
        return workerThread;
    }

    public static void handleStopRequest(ChanceAdService service, Message message) {
        service.handleStopRequest(message);
    }

    public static void sendReply(ChanceAdService service, Message message, int replyCode) {
        service.sendReply(message, replyCode);
    }

    public static void updatePolling(ChanceAdService service, String time, boolean enable) {
        service.updatePolling(time, enable);
    }

    public static boolean isPackageInstalled(ChanceAdService service, String packagename) {
        return service.isPackageInstalled(packagename);
    }

    public static Handler handlerOf(ChanceAdService service) {
        return service.handler;
    }

    public static ArrayList clientsOf(ChanceAdService service) {
        return service.clients;
    }

    public static DownloadManager downloadManagerOf(ChanceAdService service) {
        return service.adManager;
    }

    public static ReportManager reportManagerOf(ChanceAdService service) {
        return service.reportManager;
    }

    public static HandlerThread workerThreadOf(ChanceAdService service) {
        return service.workerThread;
    }

    public static Handler workerHandlerOf(ChanceAdService service) {
        return service.workerHandler;
    }

    public static void releaseWorker(ChanceAdService service) {
        service.releaseWorker();
    }
}

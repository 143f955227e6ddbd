/*
 * Coordinates app downloads for ad links through one shared manager. A link is parsed, the target
 * package is launched if it is already installed at a high enough version or installed from an
 * earlier download, and otherwise a DownloadRequest is built and placed in a bounded priority
 * queue. Progress is driven by numbered messages posted to a DownloadHandler, which reaches back
 * into the static forwarding methods at the end to report tracking URLs, reload stored work or
 * react to error codes. A connectivity listener and a single "AsyncDBQuery" thread resume stored
 * work once Wi-Fi is connected. initialize must run first, since requestDownload and
 * setStatusListener do nothing until it has.
 */
package com.ralnevio.engine;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.ralnevio.database.DownloadCompleteDao;
import com.ralnevio.database.DownloadDao;
import com.ralnevio.database.PreDownloadDao;
import com.ralnevio.database.PieceDao;
import com.ralnevio.util.LogUtil;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.QueryParser;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.connectivity.ConnectivityListener;
import com.ralnevio.v4.connectivity.NetworkMonitor;
import com.ralnevio.v4.hook.AdPhaseReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers itself with NetworkMonitor in the constructor, so it receives connectivity changes for
 * as long as the monitor keeps it.
 */
public class DownloadManager implements ConnectivityListener {
    /**
     * Key searched for in adInfo; the single character one position after the key decides
     * third-party mode, e.g. "thrdprt=1" yields true and "thrdprt=0" yields false.
     */
    public final String THIRD_PARTY = "thrdprt";
    /**
     * Set only by getInstance; building the object with the public constructor does not store it
     * here.
     */
    public static DownloadManager instance;

    /**
     * Capacity handed to RequestQueue2; when enqueueRequest refuses a request, requestDownload
     * falls back to its 2207 or 2208 handling.
     */
    public static int queueCapacity = 5;
    /**
     * Delay before message 6 is posted again after handleErrorCode has dropped the current
     * request.
     */
    public static int retryDelayMs = 5000;    // 5s, for retry after http errors
    /**
     * Size of the fixed pool built in initialize and handed to every DownloadRequest.
     */
    public static int threadPoolSize = 4;    // Max concurrent thread when downloading.
    public static int maxRetryCount = 10;

    /**
     * Filled once, on the first construction, and shared by all instances.
     */
    public static String userAgent;

    public Context context;
    public PackageManager packageManager;
    public Handler callbackHandler;
    /**
     * NetworkMonitor singleton; its isNetworkReady value is captured into each new DownloadRequest
     * when it is built.
     */
    public NetworkMonitor downloadHelper;
    public NotificationManager notificationManager;
    /**
     * Only read here; while it is null, the duplicate-request path posts no notification and
     * leaves the priority unchanged.
     */
    public NotificationCompat.Builder notificationBuilder;

    public ExecutorService executor;
    public RequestQueue2 requestQueue;
    /**
     * Request being processed; null means idle, which lets requestDownload enqueue directly and
     * post message 6. handleErrorCode releases it and clears it back to null.
     */
    public DownloadRequest currentRequest;
    /**
     * Filled with one request per stored database row by queryPendingRequestsFromDb, under a lock
     * on this list.
     */
    public ArrayList<DownloadRequest> requestList;

    /**
     * Starts false and changes only in onConnectivityChanged, so requests made before the first
     * callback also post message 21.
     */
    public boolean networkAvailable;
    public int networkType;
    public LogUtil logUtil = null;
    /**
     * Makes initialize and uninitialize idempotent and gates requestDownload and
     * setStatusListener.
     */
    public boolean initialized;

    public LifecycleListener statusListener;

    /**
     * The context and handler from the first call build the instance; arguments passed on later
     * calls are ignored.
     */
    public static synchronized DownloadManager getInstance(Context context,
                                                           Handler handler) {
        if (instance == null) {
            instance = new DownloadManager(context, handler);
        }

        return instance;
    }

    /**
     * Builds empty state only; the thread pool and broadcast receiver are created later, in
     * initialize.
     */
    public DownloadManager(Context context, Handler handler) {
        super();
        PBLog.d("CoCoAdSDK-DownloadManager", "Construct DownloadManager");

        requestList = new ArrayList<>();
        this.context = context;
        // Must be fetched before createNotificationChannel, which needs the manager to register
        // the channel.
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
        packageManager = this.context.getPackageManager();
        requestQueue = new RequestQueue2(queueCapacity, new RequestComparator());
        requestQueue.clear();
        requestList.clear();

        callbackHandler = handler;

        downloadHelper = NetworkMonitor.getInstance(this.context);
        // Hands out this reference before construction finishes, so a connectivity callback can
        // arrive before userAgent is set.
        downloadHelper.addListener(this);

        if (userAgent == null) {
            userAgent = Utils.getUserAgent(this.context);
        }
    }

    /**
     * Order matters: the executor must exist before any DownloadRequest is built, because each
     * request receives it, and before the query thread starts loading stored rows.
     */
    public void initialize() {
        PBLog.d("CoCoAdSDK-DownloadManager", "initialize");

        if (initialized) {
            return;
        }

        executor = Executors.newFixedThreadPool(threadPoolSize);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SdkConstants.ACTION_DOWNLOAD_FINISH);
        intentFilter.addAction(SdkConstants.ACTION_PROGRESS_DISMISS);
        context.registerReceiver(receiver, intentFilter);

        // A null selection makes updateWhere apply to every stored download row, marking all of
        // them as started.
        if (Utils.isExternalStorageAvailable()) {
            DownloadDao dao = new DownloadDao();
            ContentValues updateValues = new ContentValues();
            updateValues.put("download_status", StatusCodes.stateStarted);
            dao.updateWhere(updateValues, null, null);
        }

        // Has no effect if a Wi-Fi callback already started the query thread.
        startDbQueryThread();
        deleteExpiredPredownloads();

        initialized = true;
    }

    /**
     * Stored requests and the queue are kept. dbQueryThread stays set, so a later initialize does
     * not start the query thread again.
     */
    public void uninitialize() {
        PBLog.d("CoCoAdSDK-DownloadManager", "unInitialize");
        if (!initialized) {
            return;
        }

        if (executor != null) {
            // shutdown lets tasks that are already running finish, but the pool accepts no new
            // work.
            executor.shutdown();
            executor = null;
        }

        // Guarded by the initialized check, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(receiver);
        initialized = false;
    }

    /**
     * Field initializers run before the constructor body, so the handler exists, holding a not yet
     * fully built manager, before any constructor line executes.
     */
    public DownloadHandler handler = new DownloadHandler(this);

    @Override
    public void onConnectivityChanged(int connectivityType, int status) {
        PBLog.d("CoCoAdSDK-DownloadManager", "onConnectivityChanged, networkType:" + connectivityType + ", status:" + status);
        networkAvailable = (status == NetworkConstants.STATUS_CONNECTED);
        this.networkType = connectivityType;
        PBLog.d("CoCoAdSDK-DownloadManager", "mIsNetworkAvailable:" + networkAvailable + ", mCurrentRequest:" + currentRequest);

        if (networkAvailable && currentRequest == null) {
            synchronized (requestList) {
                if (connectivityType == NetworkConstants.TYPE_WIFI) {
                    startDbQueryThread();
                    return;
                }
            }
        }
    }

    /**
     * Sends message 102 to another process. Its "package_list" entry holds queued package names,
     * or null when the queue is missing or empty. A RemoteException is logged and swallowed.
     */
    public synchronized void sendPackageList(Messenger messenger) {
        List<String> packageList = null;
        if (requestQueue != null && requestQueue.size() != 0) {
            packageList = new ArrayList<>();
            for (DownloadRequest req : requestQueue) {
                packageList.add(req.getPkgName());
            }
        }

        final int MSG_SEND_PACKAGE_LIST = 102;
        Message msg = Message.obtain(null, MSG_SEND_PACKAGE_LIST);
        Bundle data = new Bundle();
        data.putStringArrayList("package_list",
                (ArrayList<String>) packageList);
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            PBLog.e("CoCoAdSDK-DownloadManager", "Remote app died, we can do nothing.");
        }
    }

    /**
     * A listener set before initialize is silently dropped, so callers must set it afterwards.
     */
    public void setStatusListener(LifecycleListener listener) {
        if (!initialized) {
            return;
        }

        statusListener = listener;
    }

    /**
     * Starts a new thread on every call; nothing limits how many run at once.
     */
    public void downloadInBackground(final String url, final String adInfo) {

        new Thread(new PredownloadListTask(this, url, adInfo)).start();
    }

    /**
     * Builds the redirect URL with type 22 and the given status, then posts it to handler as
     * message 9 for sending.
     */
    public void reportDownloadResult(String downloaUrl, String adInfo, int status) {
        String res = UrlBuilder.buildRedirectUrl(downloaUrl, adInfo, 22, status);
        PBLog.w("CoCoAdSDK-DownloadManager", "reportData:" + res);
        handler.obtainMessage(9, res).sendToTarget();
    }

    /**
     * Outcomes: report a parameter error, launch an installed app, install a finished download, or
     * queue a new request, where a duplicate or a busy manager each have their own path. force
     * requests run with LOW priority and never launch or install anything.
     */
    public void requestDownload(String downloaUrl, String adInfo, boolean force) {
        if (!initialized) {
            reportDownloadResult(downloaUrl, adInfo, 2200);
            return;
        }

        // The download parameters are in the fragment, or in the query when there is no '#'.
        String url = downloaUrl, fragment;
        if (downloaUrl.indexOf("#") == -1) {
            fragment = Uri.parse(downloaUrl).getQuery();
            if (downloaUrl.indexOf("&") != -1) {
                url = downloaUrl.substring(0, downloaUrl.indexOf("&"));
            } else {
                // Execution continues after this report with url left as the whole link, so a
                // second result can be reported further down.
                reportDownloadResult(downloaUrl, adInfo, 2201);
            }
        } else {
            url = downloaUrl.substring(0, downloaUrl.indexOf("#"));
            fragment = Uri.parse(downloaUrl).getFragment();
        }

        PBLog.e("CoCoAdSDK-DownloadManager", "to DownloadRequest url = " + url);

        if (!force)
            PBLog.d("CoCoAdSDK-DownloadManager", "downloaUrl:" + downloaUrl + ", adInfo:" + adInfo + ", fragment:" + (fragment == null ? "null" : fragment) + ", url:" + (url != null ? url : "null"));

        boolean isThrdPrt = false;
        try {
            // Any exception here, such as a string ending right after the key or a non-digit
            // character, leaves isThrdPrt false.
            if (adInfo.indexOf(THIRD_PARTY) != -1) {
                isThrdPrt = Integer.parseInt(adInfo.substring(
                        adInfo.indexOf(THIRD_PARTY) + THIRD_PARTY.length() + 1,
                        adInfo.indexOf(THIRD_PARTY) + THIRD_PARTY.length() + 2)) == 1 ?
                        true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PBLog.e("CoCoAdSDK-DownloadManager", "isThirdPrt " + isThrdPrt);
        // Third-party links need only a url; all other links also need a parameter string.
        if ((isThrdPrt && url == null) || (!isThrdPrt && (url == null || fragment == null))) {
            PBLog.e("CoCoAdSDK-DownloadManager", "Invalid parameters");
            reportDownloadResult(downloaUrl, adInfo, 2201);
            return;
        }


        String packageName = null;
        String appVer = null;
        // A third-party link without parameters skips the installed and downloaded checks, and
        // packageName and appVer stay null for the request.
        if (!isThrdPrt || fragment != null) {
            // Parse the parameters from downloaUrl
            Map<String, String> params = QueryParser.parseQuery(fragment);

            packageName = params.get("pkg");
            appVer = params.get("dlappv");

            PBLog.d("CoCoAdSDK-DownloadManager", "packageName:" + packageName + ", appVerCode:" + appVer);

            // Compare the versionCode of installed & downloaded & pre-required
            int code = Integer.MIN_VALUE;
            try {
                code = Integer.parseInt(appVer);
            } catch (NumberFormatException e) {
            }

            /* app installed and valid*/
            if (launchInstalledApp(packageName, code, force)) {
                // launchInstalledApp has already started the app when it returns true, so nothing
                // is downloaded.
                reportDownloadResult(downloaUrl, adInfo, 2202);
                return;
            } else if (isDownloadedAppNewer(packageName, downloaUrl, code)) {
                PBLog.d("CoCoAdSDK-DownloadManager", "App downloaded, try to install it");
                reportDownloadResult(downloaUrl, adInfo, 2203);

                DownloadCompleteDao dao = new DownloadCompleteDao();
                // Records the latest adInfo on the completed-download record of this package.
                dao.updateAdInfo(packageName, adInfo);

                // Only non-forced requests run the installer; forced ones just report 2203.
                if (!force) {
                    String apkLocation = resolveApkLocation(downloaUrl);
                    if (apkLocation != null) {
                        installApk(apkLocation);
                    }
                }
                return;
            }
        }

        // No matched app on device or dependency not satisfied.
        // Try to download it.
        DownloadRequest request = new DownloadRequest(context, Uri.parse(url),
                handler, executor,
                force ? DownloadPriority.LOW : DownloadPriority.HIGH,
                adInfo, packageName, appVer, 0,
                downloadHelper.isNetworkReady(), force);
        // No network does not stop the request; message 21 is posted and queuing proceeds. The
        // request was built with HIGH priority for user calls and LOW for forced ones.
        if (!networkAvailable) {
            handler.sendEmptyMessage(21);
        }
        // Sent before queuing, so it is reported even if the queue later refuses the request.
        AdPhaseReporter.report(context, packageName, 26);

        int status;
        // Three cases: idle, same URI as the current request, or busy with another URI.
        if (currentRequest == null) {
            // Message 6 carries TYPE_USERCLICK's ordinal as arg1; a full queue ends with status
            // 2207.
            if (requestQueue.enqueueRequest(request)) {
                handler.obtainMessage(6, TriggerType.TYPE_USERCLICK.ordinal(), 0).sendToTarget();
                return;
            }
            status = 2207;
        } else if (currentRequest.getUri().equals(request.getUri())) { // Duplicated
            PBLog.d("CoCoAdSDK-DownloadManager", "Found dup request");
            // Stores the new adInfo on the stored row that has the same file name.
            saveAdInfo(downloaUrl, adInfo);
            // A forced duplicate returns without reporting anything.
            if (force) {
                return;
            }

            handler.sendEmptyMessage(22);
            currentRequest.setPaused(true);
            if (notificationBuilder != null) {
                notificationManager.notify(currentRequest.getNotificationId(), notificationBuilder.build());
                // Priority is raised to HIGH only when a notification builder exists.
                currentRequest.setPriority(DownloadPriority.HIGH);
            }

            reportDownloadResult(downloaUrl, adInfo, 2204);
            return;
        } else {
            // The start_download broadcast goes out once the queue accepts the request.
            // handleBusyRequest returns true when the current request is LOW, and then the new
            // request is left unpaused.
            if (requestQueue.enqueueRequest(request)) {
                Intent intent = new Intent("com.ralnevio.action.start_download");
                intent.putExtra("packagename", packageName);
                context.sendBroadcast(intent);

                if (!handleBusyRequest(downloaUrl, adInfo, force)) {
                    request.setPaused(true);
                }
                return;
            }
            // Queue full: a queued LOW-priority duplicate is promoted to HIGH and offered again.
            // If that re-enqueue also fails, nothing is reported.
            DownloadRequest lowReq = requestQueue.takeLowPriorityDuplicate(request);
            if (lowReq != null) {
                lowReq.setPriority(DownloadPriority.HIGH);
                if (requestQueue.enqueueRequest(lowReq)) {
                    handleBusyRequest(downloaUrl, adInfo, force);
                }
                return;
            }

            // No room and no duplicate. Non-forced calls still broadcast and post message 23, and
            // both kinds report 2208.
            if (!force) {
                Intent intent = new Intent("com.ralnevio.action.start_download");
                intent.putExtra("packagename", packageName);
                context.sendBroadcast(intent);

                handler.sendEmptyMessage(23);
            }
            status = 2208;
        }

        reportDownloadResult(downloaUrl, adInfo, status);
    }

    // Control download process via BroadcastReceiver
    public BroadcastReceiver receiver = new InstallReceiver(this);

    // Runs on the "AsyncDBQuery" thread.
    public Runnable dbQueryTask = new StorageCheckTask(this);
    /**
     * Created at most once; a non-null value means the query thread has already been started.
     */
    public Thread dbQueryThread;

    /**
     * Requires currentRequest to be non-null, since it is released at the end on every path. After
     * the chosen queue removal it clears currentRequest, dumps the queue and posts message 6 after
     * retryDelayMs, 5000 ms by default.
     */
    private synchronized void handleErrorCode(int errorCode) {
        PBLog.d("CoCoAdSDK-DownloadManager", "errorCode:" + errorCode);
        switch (errorCode) {
            case 2102: {
                requestQueue.remove();
                handler.sendEmptyMessage(25);
                break;
            }

            case 2109: {
                // Deletes the piece rows and the download row by table id, so
                // queryPendingRequestsFromDb will not reload this download.
                PieceDao prefStore = new PieceDao();
                prefStore.deleteById(currentRequest.getDownloadTableId());
                DownloadDao dao = new DownloadDao();
                dao.deleteById(currentRequest.getDownloadTableId());
                requestQueue.remove(currentRequest);
                break;
            }

            case 2105: {
                // getAndIncrement returns the old count, so the first three 2105 errors (counts 0,
                // 1 and 2) keep the request queued for retry and the fourth removes it.
                if (currentRequest.counter
                        .getAndIncrement() >= 3) {
                    requestQueue.remove(); // Remove & abort it
                }
                break;
            }

            case 2205: {
                requestQueue.remove();

                break;
            }
            case 2107: {
                requestQueue.remove();
                handler.sendEmptyMessage(26);
                break;
            }
            case 2110: {
                requestQueue.remove();
                // Message 24 is sent only when the failed request had HIGH priority.
                if (currentRequest != null && currentRequest.getPriority() == DownloadPriority.HIGH) {
                    handler.sendEmptyMessage(24);
                }
                break;
            }
            default:
                break;
        }

        currentRequest.release();
        currentRequest = null;
        dumpQueue();
        handler.sendEmptyMessageDelayed(6, retryDelayMs);
    }

    private void installApk(String apkLocation) {
        Utils.installApk(context, apkLocation);
    }

    private String resolveApkLocation(String url) {
        String filename = Uri.decode(Uri.parse(url).getLastPathSegment());
        if (filename != null && (filename.indexOf('/') != -1
                || filename.indexOf(File.separatorChar) != -1
                || filename.equals("..") || filename.equals("."))) {
            PBLog.e("CoCoAdSDK-DownloadManager", "Invalid file name:" + filename);
            return null;
        }
        return Utils.getDownloadFolderPath(context) + File.separator + filename;
    }

    /**
     * LogUtil is fetched lazily on first use and kept for later calls.
     */
    private void sendAppointedUrls(String adInfo, int trackingId) {
        if (logUtil == null) {
            logUtil = LogUtil.getInstance(context);
        }
        logUtil.sendAppoindUrlByArrayList(adInfo, trackingId);
    }

    /**
     * force always returns false without launching. Otherwise the app launches when the installed
     * versionCode is at least versionCode, e.g. installed 5 against requested 3. A missing package
     * returns false.
     */
    private boolean launchInstalledApp(
            String packageName, int versionCode, boolean force) {
        try {
            PBLog.d("CoCoAdSDK-DownloadManager", "Before query packageName:" + packageName);
            PackageInfo installedAppPkgInfo = packageManager.getPackageInfo(packageName, 0);
            PBLog.d("CoCoAdSDK-DownloadManager", "installedAppPkgInfo:" + (installedAppPkgInfo == null ? "" : installedAppPkgInfo));
            if (installedAppPkgInfo != null && installedAppPkgInfo.versionCode >= versionCode && !force) {
                Utils.launchApp(context, installedAppPkgInfo.packageName);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            PBLog.d("CoCoAdSDK-DownloadManager", "Package:" + packageName + " not found.");
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the package is not installed.
     */
    private PackageInfo queryPackageInfo(String packageName) {
        try {
            PBLog.d("CoCoAdSDK-DownloadManager", "Before query packageName:" + packageName);
            PackageInfo installedAppPkgInfo = packageManager.getPackageInfo(
                    packageName, 0);

            return installedAppPkgInfo;
        } catch (PackageManager.NameNotFoundException e) {
            PBLog.d("CoCoAdSDK-DownloadManager", "Package:" + packageName + " not found.");
        }

        return null;
    }

    /**
     * Requires currentRequest, which supplies both the URL fields and the adInfo. The built URL is
     * posted as message 9, then the URLs listed in adInfo are sent for the same tracking id.
     */
    private void reportData(int trackingId, int status) {
        String url = UrlBuilder.buildDownloadUrl(currentRequest, trackingId, status);
        PBLog.w("CoCoAdSDK-DownloadManager", "reportData:" + url);
        handler.obtainMessage(9, url).sendToTarget();

        // Report the urls appointed by the ad info
        sendAppointedUrls(currentRequest.getAdInfo(), trackingId);
    }

    /**
     * Updates every stored row whose file_name matches the link's last path segment. With no
     * segment, the clause compares against the text null.
     */
    private void saveAdInfo(String uri, String adInfo) {
        String filename = Uri.decode(
                Uri.parse(uri).getLastPathSegment());
        // Quotes are doubled so the file name stays inside the SQL literal.
        String safeName = filename == null ? null : filename.replace("'", "''");
        DownloadDao dao = new DownloadDao();
        ContentValues updateValues = new ContentValues();
        updateValues.put("adInfo", adInfo);
        dao.updateWhere(updateValues, "file_name='" + safeName + "'", null);
    }

    /**
     * Returns false when the path is invalid, no completed record exists, the file is missing, or
     * getPackageArchiveInfo cannot parse the APK. Otherwise it compares versions, e.g. an archive
     * versionCode of 4 against a requested 4 gives true.
     */
    private boolean isDownloadedAppNewer(String packageName, String url, int verCode) {
        PackageInfo downloadedAppPkgInfo = null;

        String apkLocation = resolveApkLocation(url);
        DownloadCompleteDao dao = new DownloadCompleteDao();
        if (apkLocation != null && dao.findByPackage(packageName) != null) {
            File apkFile = new File(apkLocation);

            if (apkFile.exists() == true) {
                downloadedAppPkgInfo = packageManager.getPackageArchiveInfo(
                        apkLocation, 0);
            }
        }

        PBLog.d("CoCoAdSDK-DownloadManager", "downloadedAppPkgInfo:" + (downloadedAppPkgInfo == null ? "" : downloadedAppPkgInfo));
        if (downloadedAppPkgInfo != null) {
            if (downloadedAppPkgInfo.versionCode >= verCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a non-null currentRequest. A LOW current request gets message 7 and returns true. A
     * HIGH one keeps running: non-forced calls post message 11 and send -3 with its package name
     * to callbackHandler, then 2208 is reported and false returned.
     */
    private boolean handleBusyRequest(String downloadUrl, String adInfo, boolean force) {
        PBLog.d("CoCoAdSDK-DownloadManager", "CurrentRequest PRI:" + currentRequest.getPriority());
        if (currentRequest.getPriority() == DownloadPriority.LOW) {// a low-priority download gets interrupted
            handler.sendEmptyMessage(7);

            return true;
        } else {
            // Update notification
            if (!force) {
                handler.sendEmptyMessage(11);
                callbackHandler.obtainMessage(-3, 0, 0,
                        currentRequest.getPkgName()).sendToTarget();
            }

            reportDownloadResult(downloadUrl, adInfo, 2208);

            return false;
        }
    }

    /**
     * Logging only; it does not change the queue.
     */
    private void dumpQueue() {
        Iterator<DownloadRequest> iter = requestQueue.iterator();
        PBLog.d("CoCoAdSDK-DownloadManager", "Queue Size:" + requestQueue.size());
        PBLog.d("CoCoAdSDK-DownloadManager", "=============DUMP QUEUE BEGIN==============");
        while (iter.hasNext()) {
            PBLog.d("CoCoAdSDK-DownloadManager", iter.next().toString());
        }
        PBLog.d("CoCoAdSDK-DownloadManager", "=============DUMP QUEUE END================");
    }

    /**
     * Returns null when the file cannot be read as a package archive.
     */
    private String getArchivePackageName(String path) {
        PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
        if (info == null) {
            return null;
        } else {
            return info.packageName;
        }
    }

    /**
     * Channels exist only on API 26 and later. The id is "chance_" plus this app's package name,
     * with low importance and no lights or vibration. Any exception is printed and ignored.
     */
    private void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                String mNotificationChannelId = "chance_" + context.getPackageName();
                String id = mNotificationChannelId;
                CharSequence name = "下载";
                String description = "下载";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                // Configure the notification channel.
                mChannel.setDescription(description);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not synchronized; the null check alone keeps repeated calls from starting a second thread.
     */
    private void startDbQueryThread() {
        if (dbQueryThread == null) {
            dbQueryThread = new Thread(dbQueryTask, "AsyncDBQuery");
            dbQueryThread.start();
        }
    }

    /**
     * Reads the whole file as a millisecond count written by writeTimestampFile and compares year,
     * month and day in the local time zone. A missing file, an empty file or unparsable text all
     * give false.
     */
    private boolean isFileFromToday(String filename) {
        int size;
        boolean result = false;
        FileInputStream file = null;
        try {
            file = new FileInputStream(filename);

            size = file.available();
            if (size == 0) {
                return false;
            }

            byte[] buffer = new byte[size];
            file.read(buffer);

            // Non-digit or surrounding whitespace makes parseLong throw, and the generic catch
            // below turns that into false.
            Long timestamp = Long.parseLong(new String(buffer));
            Date logDate = new Date(timestamp);
            Date today = new Date(System.currentTimeMillis());
            if (0 == logDate.getYear() - today.getYear()
                    && 0 == logDate.getMonth() - today.getMonth()
                    && 0 == logDate.getDate() - today.getDate()) {
                result = true;
            }
        } catch (FileNotFoundException e) {
            PBLog.d("CoCoAdSDK-DownloadManager", "file not found.");
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            PBLog.d("CoCoAdSDK-DownloadManager", "read file exception.");
            result = false;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {

                }
            }
        }

        return result;
    }

    /**
     * Called once from initialize; the actual expiry rule belongs to PreDownloadDao.
     */
    private void deleteExpiredPredownloads() {
        PBLog.d("CoCoAdSDK-DownloadManager", "delete expire predown data.");
        new PreDownloadDao().deleteExpired();
    }

    /**
     * Overwrites the file with the current time in milliseconds as decimal text, which
     * isFileFromToday reads back. I/O errors are only logged.
     */
    private void writeTimestampFile(String filename) {
        FileOutputStream log_fw = null;
        try {
            log_fw = new FileOutputStream(filename);
            String content = String.valueOf(System.currentTimeMillis()) + "";
            log_fw.write(content.getBytes());
            log_fw.flush();
            log_fw.close();
        } catch (FileNotFoundException e) {
            PBLog.d("CoCoAdSDK-DownloadManager", "File not found");
        } catch (IOException e) {
            PBLog.d("CoCoAdSDK-DownloadManager", "IOException");
        } finally {
            if (log_fw != null) {
                try {
                    log_fw.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Builds one request per stored row, passing the shared handler and executor, so initialize
     * must have created the executor first. Message 5 is posted even when the query returns null.
     */
    private void queryPendingRequestsFromDb() {
        PBLog.d("CoCoAdSDK-DownloadManager", "queryPendingRequestFromDB.");
        DownloadDao dao = new DownloadDao();
        List<DownloadData> result = dao.queryAll();

        if (result != null) {
            synchronized (requestList) {
                for (DownloadData downloadData : result) {
                    // HIGH priority only for rows whose stored status equals stateUnknown; all
                    // others come back as LOW.
                    boolean withWifi =
                            downloadData.download_status
                                    == StatusCodes.stateUnknown;
                    // Marks the request as a predownload when adInfo contains "&pred=1".
                    boolean predownload = (downloadData.adInfo != null)
                            && (downloadData.adInfo.contains("&pred=1"));

                    DownloadRequest request =
                            new DownloadRequest(context,
                                    Uri.parse(downloadData.url),
                                    handler, executor,
                                    withWifi ? DownloadPriority.HIGH
                                            : DownloadPriority.LOW,
                                    downloadData.id,
                                    (int) downloadData.total_size,
                                    downloadData.adInfo,
                                    (int) downloadData.download_status,
                                    downloadData.pkg_name,
                                    downloadData.version,
                                    true, predownload);

                    requestList.add(request);
                }
            }
        }

        handler.sendEmptyMessage(5);
    }

    /**
     * Posts the stored predownload list as the obj of message 10 without reading it here.
     */
    private void queryPredownloadList() {
        List<AdInfo> result = new PreDownloadDao().queryAll();
        handler.obtainMessage(10,
                result).sendToTarget();
    }

    /**
     * Static forwarders expose the private instance methods to callers that hold a manager. They
     * share the same preconditions; for example, reportData and handleErrorCode need
     * currentRequest to be set.
     */
    public static void queryPendingRequestsFromDb(DownloadManager manager) {
        manager.queryPendingRequestsFromDb();
    }

    public static void queryPredownloadList(DownloadManager manager) {
        manager.queryPredownloadList();
    }

    public static void handleErrorCode(DownloadManager manager, int errorCode) {
        manager.handleErrorCode(errorCode);
    }

    public static void reportData(DownloadManager manager, int trackingId, int status) {
        manager.reportData(trackingId, status);
    }

    public static void saveAdInfo(DownloadManager manager, String uri, String adInfo) {
        manager.saveAdInfo(uri, adInfo);
    }
}

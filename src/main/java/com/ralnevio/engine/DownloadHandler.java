/*
 * Runs every download-manager event on the main looper, so the current request, the queue and the
 * notification builder are only changed from one thread. Progress messages carry a
 * NotificationCompat.Builder, which is stored and posted. Completion records the file, reports it,
 * and then installs the app or marks it as pre-downloaded. Completion and cancellation both clear
 * currentRequest and send message 6, which starts the next queued request, so only one download
 * runs at a time.
 */
package com.ralnevio.engine;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.ralnevio.database.DownloadCompleteDao;
import com.ralnevio.database.PreDownloadDao;
import com.ralnevio.report.ReportData;
import com.ralnevio.report.ReportManager;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.strings.AdStrings;

import java.util.List;

/**
 * The download manager's state machine, on the main thread. From the current request: 0 started,
 * 1 downloading, 2 progress (arg1 percent), 3 completed (or, without a notification, failed with
 * code arg1), 4 failed (arg1 code), 8 cancelled. From the manager: 5 pending requests read, 6 start
 * the next request, 7 interrupt a low-priority download, 9 send a report url, 10 pre-download
 * list, 11 and 21 to 26 notices to the user.
 */
public class DownloadHandler extends Handler {
    private static final String TAG = "CoCoAdSDK-DownloadManager";
    /** The report code of a finished download. */
    public static final int CODE_DOWNLOAD_FINISHED = 2209;

    /**
     * Shared with the manager: currentRequest, requestQueue, requestList, dbQueryThread and the
     * notification objects are read and written here.
     */
    public final DownloadManager manager;

    public DownloadHandler(DownloadManager manager) {
        // The main looper queues all messages in order on the UI thread, whichever thread sends
        // them.
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once before the switch; the cases that change currentRequest write the manager's
        // field directly.
        DownloadRequest current = manager.currentRequest;
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
                // A message without a builder stores and posts nothing.
                if (msg.obj instanceof NotificationCompat.Builder) {
                    manager.notificationBuilder = (NotificationCompat.Builder) msg.obj;
                    notifyProgress(current);
                }
                break;
            case 3:
                if (!(msg.obj instanceof NotificationCompat.Builder)) {
                    fail(msg.arg1);
                    break;
                }
                manager.notificationBuilder = (NotificationCompat.Builder) msg.obj;
                // The final notification is posted before finish releases the request and clears
                // currentRequest.
                notifyProgress(current);
                finish(current);
                break;
            case 4:
                fail(msg.arg1);
                break;
            case 5:
                // The lock guards requestList while its requests move into the queue, and the list
                // is emptied so the same requests are not queued twice.
                synchronized (manager.requestList) {
                    for (DownloadRequest request : manager.requestList) {
                        manager.requestQueue.enqueueRequest(request);
                    }
                    manager.requestList.clear();
                }
                // Clearing dbQueryThread marks the pending-request read as done before the first
                // start is attempted.
                manager.dbQueryThread = null;
                sendEmptyMessage(6);
                break;
            case 6:
                startNext();
                break;
            case 7:
                // Only the running request is cancelled; this case leaves currentRequest set.
                if (current != null) {
                    current.cancel();
                }
                break;
            case 8:
                if (current != null) {
                    current.release();
                    manager.currentRequest = null;
                }
                // Sent even when there was no current request, so the queue is checked again after
                // any cancellation.
                sendEmptyMessage(6);
                break;
            case 9:
                // obj must be the report url as a String; any other type throws
                // ClassCastException.
                ReportManager.getInstance(manager.context).sendGetRequest((String) msg.obj,
                        ReportData.REPORT_TYPE_DOWNLOAD);
                break;
            case 10:
                // An unchecked cast: obj is expected to be the List<AdInfo> that
                // PredownloadListTask posts.
                requestPredownloads((List<AdInfo>) msg.obj);
                break;
            case 11:
                toast(AdStrings.DOWNLOAD_BUSY);
                break;
            case 21:
                toast(AdStrings.NO_NETWORK);
                break;
            case 22:
                toast(AdStrings.ALREADY_DOWNLOADING);
                break;
            case 23:
                toast(AdStrings.QUEUE_FULL);
                break;
            case 24:
            case 26:
                toast(AdStrings.DOWNLOAD_FAILED);
                break;
            case 25:
                toast(AdStrings.SDCARD_UNAVAILABLE);
                break;
            default:
                break;
        }
    }

    private void startNext() {
        // Does nothing while a request is running or before the manager is initialized.
        if (manager.currentRequest != null || !manager.initialized) {
            return;
        }
        // peek leaves the request in the queue while it runs; finish removes it.
        DownloadRequest next = manager.requestQueue.peek();
        if (next == null) {
            return;
        }
        manager.currentRequest = next;
        next.start();
    }

    private void fail(int errorCode) {
        // Failure messages that arrive after the request was finished or cancelled are ignored.
        if (manager.currentRequest == null) {
            return;
        }
        DownloadManager.handleErrorCode(manager, errorCode);
    }

    /**
     * Records the finished download, reports it, and offers the app for installation unless it
     * was a silent pre-download.
     */
    private void finish(DownloadRequest request) {
        if (request == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url", request.getUri().toString());
        values.put("fileName", request.getFileName());
        // Uses the package name from the request's PackageInfo when there is one, and otherwise
        // the name recorded with the request.
        values.put("packageName", request.getPackageInfo() != null ? request.getPackageInfo().packageName
                : request.getPkgName());
        values.put("adInfo", request.getAdInfo());
        DownloadCompleteDao completeDao = new DownloadCompleteDao();
        // The table name must match download_complete_t as created in DatabaseOpenHelper.
        completeDao.insert2(completeDao.newParams("download_complete_t"), values);
        DownloadManager.reportData(manager, 22, CODE_DOWNLOAD_FINISHED);
        // A silent request is a background pre-download, so its ad row is flagged instead of
        // asking the user to install.
        if (request.isSilent()) {
            new PreDownloadDao().markApkDownloaded(request.getAdInfo());
        } else {
            Utils.installApk(manager.context, request.getFilePath());
        }
        // Cleanup order: remove the request from the queue and its database rows, free its
        // resources, then clear currentRequest so that startNext, reached through message 6, can
        // pick the next request.
        manager.requestQueue.remove(request);
        request.deleteFromDatabase();
        request.release();
        manager.currentRequest = null;
        sendEmptyMessage(6);
    }

    private void notifyProgress(DownloadRequest request) {
        // Silent downloads never show a notification, and a missing notification manager or
        // builder also skips posting.
        if (request == null || request.isSilent() || manager.notificationManager == null
                || manager.notificationBuilder == null) {
            return;
        }
        try {
            manager.notificationManager.notify(request.getNotificationId(), manager.notificationBuilder.build());
        } catch (Exception e) {
            PBLog.e(TAG, "notify failed:" + e.getMessage());
        }
    }

    private void requestPredownloads(List<AdInfo> ads) {
        if (ads == null) {
            return;
        }
        for (AdInfo ad : ads) {
            // Only ads not yet downloaded and with a non-empty apk url are requested, all as
            // silent downloads (third argument true).
            if (!ad.isApkDownloaded() && ad.getApkUrl() != null && ad.getApkUrl().length() > 0) {
                manager.requestDownload(ad.getApkUrl(), ad.getAdInfo(), true);
            }
        }
    }

    private void toast(String text) {
        // A short toast using the manager's context, shown on the main looper this handler runs
        // on.
        Toast.makeText(manager.context, text, Toast.LENGTH_SHORT).show();
    }
}

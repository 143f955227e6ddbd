/*
 * Runs on the main looper and answers each client Messenger request. Most requests are handled and
 * then acknowledged with REPLY_DONE. The stop and busy-notice cases return with no reply, and the
 * list queries 6 and 7 send their own reply carrying a Bundle instead. Replies go to msg.replyTo,
 * so a message without one is processed but never answered.
 */
package com.ralnevio.engine;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import com.ralnevio.data.StringPair;
import com.ralnevio.database.DownloadCompleteDao;
import com.ralnevio.database.PreDownloadDao;
import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.strings.AdStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad service's side of the client protocol (what: 1 download, 2 report, 3 attach, 4 install,
 * 5 pre-download list, 6 pre-downloaded ads, 7 downloaded apps, 8 ad info, -1 stop), plus the
 * download manager's "busy" notice (-3).
 */
public class ServiceMessageHandler extends Handler {
    private static final String TAG = "CoCoAdSDK-ChanceAdService";
    public static final String PREDOWNLOAD_URL = "https://service.example/core/predown";

    public final ChanceAdService service;

    public ServiceMessageHandler(ChanceAdService service, Object unused) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read before the switch. getData returns an empty Bundle when none was set, so the
        // getString calls below give null for missing keys.
        Bundle data = msg.getData();
        PBLog.d(TAG, "handle msg:" + msg.what);
        switch (msg.what) {
            case ChanceAdService.MSG_DETACH_SERVICE:
                ChanceAdService.handleStopRequest(service, msg);
                return;
            case ChanceAdService.MSG_SHOW_POP_DIALOG:
                // msg.obj, when present, is appended to the busy text after a space.
                Toast.makeText(service, AdStrings.DOWNLOAD_BUSY + (msg.obj == null ? "" : " " + msg.obj),
                        Toast.LENGTH_SHORT).show();
                return;
            case ChanceAdService.MSG_ATTACH_SERVICE:
            case 3:
                // A Messenger that is already listed is not added again, so each client is held
                // once.
                addClient(msg.replyTo);
                break;
            case 1:
                // Client downloads are never silent (false), unlike pre-downloads.
                ChanceAdService.downloadManagerOf(service).requestDownload(data.getString("url"),
                        data.getString("adInfo"), false);
                break;
            case 2:
                ChanceAdService.reportManagerOf(service).sendGetRequest(data.getString("url"),
                        data.getString("sub_type"));
                break;
            case 4:
                // The file is looked up by name in the shared download folder, so the client sends
                // only the file name.
                Utils.installApk(service, Utils.getDownloadFolderPath(service) + File.separator
                        + data.getString("filename"));
                break;
            case 5: {
                // A missing pid or appv becomes the text null in the query string.
                String query = "pid=" + data.getString("pid") + "&appv=" + data.getString("appv");
                ChanceAdService.downloadManagerOf(service).downloadInBackground(PREDOWNLOAD_URL + "?" + query, query);
                break;
            }
            case 6: {
                ArrayList<AdInfo> ready = new ArrayList<AdInfo>();
                // Only ads whose background download has finished are sent; a null result gives an
                // empty list.
                List<AdInfo> all = new PreDownloadDao().queryAll();
                if (all != null) {
                    for (AdInfo info : all) {
                        if (info.isProgressDownFinished()) {
                            ready.add(info);
                        }
                    }
                }
                Bundle reply = new Bundle();
                reply.putParcelableArrayList("predown_list", ready);
                reply(msg, ServiceReplyHandler.REPLY_PREDOWN_LIST, reply);
                return;
            }
            case 7: {
                // The package list goes out as a separate message before the app list, and the
                // client does not count it as an answer.
                if (msg.replyTo != null) {
                    ChanceAdService.downloadManagerOf(service).sendPackageList(msg.replyTo);
                }
                Bundle reply = new Bundle();
                reply.putParcelableArrayList("app_list", downloadedApps());
                reply(msg, ServiceReplyHandler.REPLY_APP_LIST, reply);
                return;
            }
            case 8:
                DownloadManager.saveAdInfo(ChanceAdService.downloadManagerOf(service), data.getString("url"),
                        data.getString("adInfo"));
                break;
            default:
                break;
        }
        reply(msg, ServiceReplyHandler.REPLY_DONE, null);
    }

    private void addClient(Messenger client) {
        // The raw list is shared with the service; duplicates are detected by Messenger equality.
        ArrayList clients = ChanceAdService.clientsOf(service);
        if (client != null && !clients.contains(client)) {
            clients.add(client);
        }
    }

    /**
     * The downloaded apps: file name and package name of each completed download.
     */
    private ArrayList<StringPair> downloadedApps() {
        ArrayList<StringPair> apps = new ArrayList<StringPair>();
        // Holds one row per completed download, as inserted by DownloadHandler.finish.
        Cursor cursor = new DownloadCompleteDao().queryAll();
        if (cursor == null) {
            return apps;
        }
        try {
            while (cursor.moveToNext()) {
                StringPair pair = new StringPair();
                // These column names must match those of download_complete_t.
                pair.setFirst(cursor.getString(cursor.getColumnIndex("fileName")));
                pair.setSecond(cursor.getString(cursor.getColumnIndex("packageName")));
                apps.add(pair);
            }
        } finally {
            // The cursor is closed even if a column lookup throws.
            cursor.close();
        }
        return apps;
    }

    private void reply(Message msg, int what, Bundle data) {
        if (msg.replyTo == null) {
            return;
        }
        Message reply = Message.obtain(null, what);
        if (data != null) {
            reply.setData(data);
        }
        try {
            msg.replyTo.send(reply);
        } catch (RemoteException e) {
            PBLog.e(TAG, "client died:" + e.getMessage());
        }
    }
}

/*
 * Receives the service's replies on the client side. List replies are handed to the client, and
 * then the response lock is released so the dispatcher can send the next queued message.
 * REPLY_PACKAGE_LIST returns early, because it arrives in addition to the app-list reply for the
 * same request, and releasing the lock for it would let a second message go out early.
 */
package com.ralnevio.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the service's answers to the client's messages. Every answer except the extra
 * package list lets the dispatcher send the next message.
 */
public class ServiceReplyHandler extends Handler {
    public static final int REPLY_DONE = 100;
    public static final int REPLY_APP_LIST = 101;
    public static final int REPLY_PACKAGE_LIST = 102;
    public static final int REPLY_PREDOWN_LIST = 103;

    public final PunchBoxClient client;

    public ServiceReplyHandler(PunchBoxClient client, Object unused) {
        super(Looper.getMainLooper());
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REPLY_APP_LIST:
                PunchBoxClient.handleAppList(client, msg);
                break;
            case REPLY_PACKAGE_LIST:
                PunchBoxClient.handlePackageList(client, msg);
                return;
            case REPLY_PREDOWN_LIST:
                PunchBoxClient.handlePreDownloadList(client, msg);
                break;
            default:
                break;
        }
        // Reached by every reply except the package list, including REPLY_DONE and unknown codes.
        PunchBoxClient.getResponseLock(client).release();
    }
}

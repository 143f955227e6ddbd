// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent): answers as a device without QQ.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Requests go to the QQ app, which this build never reaches: sign-in and share requests end in
 * onError on the main thread, saying whether QQ is installed at all. Nothing is ever started for
 * a result, so onActivityResultData has no pending request to finish.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_QQ_UNAVAILABLE = -6;

    private final Context context;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The app id only names the app to QQ, which is never reached.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return fail(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private int fail(final IUiListener listener) {
        final String reason = isQQInstalled(context) ? "QQ can not be reached" : "QQ is not installed";
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, reason, QQ_PACKAGE)));
        }
        return ERROR_QQ_UNAVAILABLE;
    }
}

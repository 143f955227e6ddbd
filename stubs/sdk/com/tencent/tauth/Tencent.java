// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent): sign-in through QQ's answer for a result; shares fail.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests go to the QQ app. Without QQ installed, sign-in and share requests end in onError on the
 * main thread. With QQ, sign-in starts QQ's authorisation screen for a result (request 11101), and
 * onActivityResultData hands QQ's answer to the listener of that login: the JSON under
 * "key_response" to onComplete, a cancel to onCancel. Shares never reach QQ and end in onError.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int ERROR_QQ_UNAVAILABLE = -6;
    public static final int REQUEST_LOGIN = 11101;
    public static final String QQ_AUTH_ACTIVITY = "com.tencent.open.agent.AgentActivity";

    private static IUiListener pendingLogin;

    private final Context context;
    private final String appId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    /**
     * The app id names the app to QQ's authorisation screen.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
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
        if (activity == null || !isQQInstalled(context)) {
            return fail(listener);
        }
        pendingLogin = listener;
        activity.startActivityForResult(new Intent().setClassName(QQ_PACKAGE, QQ_AUTH_ACTIVITY)
                .putExtra("client_id", appId).putExtra("scope", scope), REQUEST_LOGIN);
        return 0;
    }

    /**
     * Both shares always end in onError here, whereas the SDK hands the params to QQ's share
     * screen.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = listener != null ? listener : pendingLogin;
        if (requestCode != REQUEST_LOGIN || target == null) {
            return false;
        }
        pendingLogin = null;
        String response = data == null ? null : data.getStringExtra("key_response");
        if (resultCode == Activity.RESULT_OK && response != null) {
            try {
                target.onComplete(new JSONObject(response));
            } catch (JSONException e) {
                target.onError(new UiError(-4, "QQ answered no JSON", response));
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel();
        } else {
            target.onError(new UiError(-4, "QQ answered nothing", String.valueOf(resultCode)));
        }
        return true;
    }

    private int fail(final IUiListener listener) {
        final String reason = isQQInstalled(context) ? "QQ can not be reached" : "QQ is not installed";
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, reason, QQ_PACKAGE)));
        }
        return ERROR_QQ_UNAVAILABLE;
    }
}

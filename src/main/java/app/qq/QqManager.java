/*
 * Wraps the Tencent SDK for sign-in and sharing. init creates the shared Tencent instance once and
 * holds the activity weakly, and setLoginListener chooses the QqCallback. Each login or share call
 * hands the SDK the activity held and one common IUiListener. That listener turns the SDK's
 * complete, error and cancel results into the callback's three calls, and drops them when no
 * callback is set. Since the listener and callback are shared, a result always goes to the
 * callback set last, whichever call started it.
 */
package app.qq;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.logging.Logger;

/**
 * The app's front to QQ Connect: one Tencent instance per process, bound by init to the activity
 * that asks, and one QqCallback that every sign-in and share result goes to.
 */
public final class QqManager {
    public static final String APP_ID = "YOUR_QQ_APP_ID";

    private static QqManager instance;

    private Tencent tencent;
    /**
     * Weak so the singleton does not keep a finished activity alive; it starts empty, so
     * isQqInstalled gives false before init.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Only one callback at a time; setting another one redirects results that are still pending.
     */
    private QqCallback callback;

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (callback != null) {
                // String.valueOf turns a null response into the text "null" rather than passing
                // null.
                callback.onSuccess(String.valueOf(response));
            }
        }

        @Override
        public void onError(UiError error) {
            // Code and message go to the debug log, but the callback gets only the message.
            Logger.logDebug("qq error " + error.errorCode + " " + error.errorMessage);
            if (callback != null) {
                callback.onError(String.valueOf(error.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    private QqManager() {
    }

    public static QqManager getInstance() {
        // Created on first use and then kept for the process.
        if (instance == null) {
            synchronized (QqManager.class) {
                if (instance == null) {
                    instance = new QqManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the other calls; later calls act for the activity given last.
     */
    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Only the first init creates the Tencent instance, from the application context; later
        // calls only replace the activity held.
        if (tencent == null) {
            tencent = Tencent.createInstance(APP_ID, activity.getApplicationContext());
        }
    }

    public void setLoginListener(QqCallback callback) {
        this.callback = callback;
    }

    public boolean isQqInstalled() {
        Activity activity = activityRef.get();
        // False when the activity is gone or init never ran, and in that case tencent is not
        // touched.
        return activity != null && tencent.isQQInstalled(activity);
    }

    public void login() {
        // Acts for the activity given to init last, with the scope string "all".
        tencent.login(activityRef.get(), "all", uiListener);
    }

    public void shareLocalImageToQQ(String path, String appName) {
        Bundle params = new Bundle();
        // Image type with a local file path; shareImageToQQ differs only in passing a remote URL
        // under the image URL key.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, path);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        tencent.shareToQQ(activityRef.get(), params, uiListener);
    }

    public void shareImageToQQ(String imageUrl, String appName) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        tencent.shareToQQ(activityRef.get(), params, uiListener);
    }

    public void shareWebpageToQQ(String title, String summary, String targetUrl, String imageUrl, String appName) {
        Bundle params = new Bundle();
        // The default type shares a link with a title, a summary, a target and an image.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName);
        tencent.shareToQQ(activityRef.get(), params, uiListener);
    }

    public void shareToQzone(String title, String summary, String targetUrl, ArrayList<String> imageUrls, String appName) {
        Bundle params = new Bundle();
        // Qzone takes a list of image URLs rather than a single one, under QzoneShare's own key
        // constants.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        params.putString(QzoneShare.SHARE_TO_QQ_APP_NAME, appName);
        tencent.shareToQzone(activityRef.get(), params, uiListener);
    }
}

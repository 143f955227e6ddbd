/*
 * Wraps Alipay's PayTask for one activity. startPay blocks a new thread on payV2, then hands a
 * paid or not-paid result to the listener on the UI thread.
 */
package app.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import app.logging.Logger;
import app.weixin.callback.LoginCallback;

/**
 * Runs an Alipay order: the SDK's cashier on a worker thread, the outcome on the main thread.
 * Only resultStatus "9000" counts as paid (onSuccess); every other answer is a failure (onStart).
 */
public class PayManager {
    private final Activity activity;
    private LoginCallback listener;

    public PayManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    public void startPay(final String orderInfo) {
        // payV2 blocks until the cashier closes, so it must not run on the main thread; every call
        // starts its own thread.
        new Thread(() -> {
            boolean paid = false;
            try {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                paid = "9000".equals(result.get("resultStatus"));
            } catch (Exception e) {
                Logger.logError(e);
            }
            final boolean done = paid;
            activity.runOnUiThread(() -> {
                // The listener is read when the result arrives rather than when the payment
                // starts, and with no listener set the outcome is dropped.
                if (listener == null) {
                    return;
                }
                if (done) {
                    listener.onSuccess();
                } else {
                    listener.onStart();
                }
            });
        }).start();
    }
}

// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): the payment call; no payment is ever made, so every order comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers as the SDK does when the cashier is left without paying: resultStatus "6001"
     * (cancelled) for an order string, "4000" (order error) for an empty one. Never "9000".
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading is never read here; the Alipay SDK shows a loading view when it is
        // true.
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo) || activity == null) {
            result.put("resultStatus", "4000");
            result.put("memo", "order info is empty");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "payment not completed");
        }
        result.put("result", "");
        return result;
    }
}

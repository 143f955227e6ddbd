// Stand-in helper for the Pangle (TouTiao) ads SDK (com.bytedance.sdk.openadsdk): the placeholder ad view and main-thread callbacks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandInAd {
    public static final long VIDEO_MS = 1000;
    /** Error codes the stand-in answers with. */
    public static final int ERROR_NOT_INIT = 40000, ERROR_NO_CODE_ID = 40004;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }
}

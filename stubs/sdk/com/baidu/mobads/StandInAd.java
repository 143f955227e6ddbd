// Stand-in helper for the Baidu Mobads SDK (com.baidu.mobads): the placeholder ad view, the app id check and main-thread callbacks.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StandInAd {
    public static final long VIDEO_MS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    /** Null when a request for placeId can be served, otherwise why not. */
    public static String check(String placeId) {
        if (TextUtils.isEmpty(AdView.appSid)) {
            return "app sid not set";
        }
        if (TextUtils.isEmpty(placeId)) {
            return "place id is empty";
        }
        return null;
    }

    public static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLUE);
        return view;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }
}

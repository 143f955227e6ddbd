// Stand-in for com.qq.e.ads.interstitial2.UnifiedInterstitialAD of the GDT ads SDK: a placeholder in a popup window.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.qq.e.comm.StandInAd;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private PopupWindow window;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAd.canServe(appId, posId)) {
                    listener.onNoAD(StandInAd.invalidRequest(appId, posId));
                    return;
                }
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public void showAsPopupWindow() {
        if (!loaded || window != null || activity.isFinishing()) {
            return;
        }
        loaded = false;
        // The placeholder has no close button, unlike the real interstitial, so the popup ends
        // only on a click or a call to close().
        View ad = StandInAd.placeholder(activity);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
                close();
            }
        });
        window = new PopupWindow(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window = null;
                listener.onADClosed();
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void destroy() {
        loaded = false;
        close();
    }
}

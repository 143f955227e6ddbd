// Stand-in for com.qq.e.ads.splash.SplashAD of the GDT ads SDK: shows a placeholder splash, then dismisses it.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.StandInAd;

public class SplashAD {
    public static final long SHOW_MS = 3000;

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAd.canServe(appId, posId) || container == null) {
                    listener.onNoAD(StandInAd.invalidRequest(appId, posId));
                    return;
                }
                final View view = StandInAd.placeholder(activity);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                listener.onADLoaded(System.currentTimeMillis() + SHOW_MS);
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                // onADTick is called only once here, with the full SHOW_MS, whereas the SDK calls
                // it repeatedly as the countdown runs.
                listener.onADTick(SHOW_MS);
                StandInAd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                        listener.onADDismissed();
                    }
                }, SHOW_MS);
            }
        });
    }
}

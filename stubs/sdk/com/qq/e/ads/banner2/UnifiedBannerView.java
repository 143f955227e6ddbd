// Stand-in for com.qq.e.ads.banner2.UnifiedBannerView of the GDT ads SDK: a banner that shows a placeholder.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAd;

public class UnifiedBannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (!StandInAd.canServe(appId, posId)) {
                    listener.onNoAD(StandInAd.invalidRequest(appId, posId));
                    return;
                }
                // The placeholder has no close button, so onADClosed never fires, unlike the real
                // banner.
                View ad = StandInAd.placeholder(getContext());
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onADReceive();
                listener.onADExposure();
                if (refreshSeconds > 0) {
                    StandInAd.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAD();
                        }
                    }, refreshSeconds * 1000L);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}

// Stand-in for com.qq.e.ads.rewardvideo.RewardVideoAD of the GDT ads SDK: a "video" that starts, completes and closes.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.StandInAd;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAd.canServe(appId, posId)) {
                    listener.onError(StandInAd.invalidRequest(appId, posId));
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(4014, "no loaded ad to show"));
            return;
        }
        loaded = false;
        listener.onADShow();
        listener.onADExpose();
        StandInAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only onVideoComplete and onADClose follow here and onReward is never called,
                // whereas the SDK calls onReward once the reward condition is met.
                listener.onVideoComplete();
                listener.onADClose();
            }
        }, StandInAd.VIDEO_MS);
    }
}

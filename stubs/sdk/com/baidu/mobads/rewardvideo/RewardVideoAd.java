// Stand-in for com.baidu.mobads.rewardvideo.RewardVideoAd of the Baidu Mobads SDK: a "video" that starts, completes and closes.
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import com.baidu.mobads.StandInAd;

public class RewardVideoAd {
    private final String placeId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void load() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                String error = StandInAd.check(placeId);
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                loaded = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    /**
     * Nothing is displayed here, unlike the real SDK, which plays the video in its own full-screen
     * activity; this stub only fires the callbacks and closes after StandInAd.VIDEO_MS.
     */
    public void show() {
        if (!loaded) {
            listener.onAdFailed("no loaded ad to show");
            return;
        }
        loaded = false;
        listener.onAdShow();
        StandInAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        }, StandInAd.VIDEO_MS);
    }
}

// Stand-in for com.bytedance.sdk.openadsdk.TTAdNative of the Pangle (TouTiao) ads SDK: answers each load with placeholder ads, or an error when the SDK is not initialised or the slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /** Null when the slot can be served, otherwise the error message; the code is errorCode(slot). */
    private static String check(AdSlot slot) {
        if (!TTAdSdk.isInitialized()) {
            return "sdk not initialized";
        }
        if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
            return "code id is empty";
        }
        return null;
    }

    private static int errorCode() {
        return TTAdSdk.isInitialized() ? StandInAd.ERROR_NO_CODE_ID : StandInAd.ERROR_NOT_INIT;
    }

    /**
     * timeoutMs is ignored and onTimeout is never called, unlike the real SDK, which reports a
     * timeout when the splash does not load in time.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                String error = check(slot);
                if (error != null) {
                    listener.onError(errorCode(), error);
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                }
            }
        });
    }

    public void loadBannerAd(final AdSlot slot, final BannerAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                String error = check(slot);
                if (error != null) {
                    listener.onError(errorCode(), error);
                } else {
                    listener.onBannerAdLoad(new TTBannerAd(context));
                }
            }
        });
    }

    public void loadInteractionAd(final AdSlot slot, final InteractionAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                String error = check(slot);
                if (error != null) {
                    listener.onError(errorCode(), error);
                } else {
                    listener.onInteractionAdLoad(new TTInteractionAd());
                }
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                String error = check(slot);
                if (error != null) {
                    listener.onError(errorCode(), error);
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                    // Cached comes at once after the load here; the real SDK calls it only once
                    // the video has finished downloading.
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                String error = check(slot);
                if (error != null) {
                    listener.onError(errorCode(), error);
                    return;
                }
                // Exactly max(1, ad count) ads come back every time, where the real SDK returns
                // only as many as it can fill.
                List<TTFeedAd> ads = new ArrayList<TTFeedAd>();
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new TTFeedAd(context, slot.getCodeId(), i));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }
}

// Stand-in for com.baidu.mobads.SplashAd of the Baidu Mobads SDK: shows a placeholder splash in the container, then dismisses it.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    public static final long SHOW_MS = 3000;

    public SplashAd(final Context context, final ViewGroup container, final SplashAdListener listener,
                    final String placeId, final boolean canClick) {
        // No network request: the constructor queues the answer on the main thread, and the
        // placeholder is removed after the fixed SHOW_MS, then onAdDismissed.
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                String error = StandInAd.check(placeId);
                if (error == null && container == null) {
                    error = "no container";
                }
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                if (listener instanceof SplashLpCloseListener) {
                    ((SplashLpCloseListener) listener).onADLoaded();
                }
                final View ad = StandInAd.placeholder(context);
                if (canClick) {
                    ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClick();
                        }
                    });
                }
                container.removeAllViews();
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                StandInAd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(ad);
                        listener.onAdDismissed();
                    }
                }, SHOW_MS);
            }
        });
    }
}

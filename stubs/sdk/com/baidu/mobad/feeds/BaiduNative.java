// Stand-in for com.baidu.mobad.feeds.BaiduNative of the Baidu Mobads SDK: answers a request with one placeholder ad, or a failure.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.StandInAd;

import java.util.Collections;
import java.util.List;

public class BaiduNative {
    private final Context context;
    private final String placeId;
    private final BaiduNativeNetworkListener listener;

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode code);
    }

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.context = context;
        this.placeId = placeId;
        this.listener = listener;
    }

    /**
     * No network request: the main thread gets LOAD_AD_FAILED if the place id is empty,
     * CONFIG_ERROR if only the app id is unset, else one placeholder ad.
     */
    public void makeRequest() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                String error = StandInAd.check(placeId);
                if (error != null) {
                    listener.onNativeFail(placeId == null || placeId.isEmpty()
                            ? NativeErrorCode.LOAD_AD_FAILED : NativeErrorCode.CONFIG_ERROR);
                    return;
                }
                listener.onNativeLoad(Collections.<NativeResponse>singletonList(new PlaceholderResponse(context, placeId)));
            }
        });
    }

    private static final class PlaceholderResponse implements NativeResponse {
        private final Context context;
        private final String placeId;

        PlaceholderResponse(Context context, String placeId) {
            this.context = context;
            this.placeId = placeId;
        }

        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public String getDesc() {
            return "Ad " + placeId;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getImageUrl() {
            return null;
        }

        @Override
        public boolean isDownloadApp() {
            return false;
        }

        @Override
        public void recordImpression(View view) {
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {
                ((ViewGroup) view).addView(StandInAd.placeholder(context));
            }
        }

        /**
         * Empty here, while the SDK's handleClick carries out the ad's click.
         */
        @Override
        public void handleClick(View view) {
        }
    }
}

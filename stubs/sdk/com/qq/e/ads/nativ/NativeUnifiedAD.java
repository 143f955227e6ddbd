// Stand-in for com.qq.e.ads.nativ.NativeUnifiedAD of the GDT ads SDK: loads placeholder image ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.StandInAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeUnifiedAD {
    /** getAdPatternType of an image ad. */
    public static final int PATTERN_IMAGE = 1;

    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in's ads download no apps, so there is nothing to confirm. */
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadData(final int count) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAd.canServe(appId, posId) || count <= 0) {
                    listener.onNoAD(StandInAd.invalidRequest(appId, posId));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<NativeUnifiedADData>();
                for (int i = 0; i < count; i++) {
                    ads.add(new PlaceholderData(posId, i));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    /** One placeholder image ad: no image urls, a title naming the slot, the "Ad" view when bound. */
    private static final class PlaceholderData implements NativeUnifiedADData {
        private final String posId;
        private final int index;
        private NativeADEventListener eventListener;

        PlaceholderData(String posId, int index) {
            this.posId = posId;
            this.index = index;
        }

        @Override
        public int getAdPatternType() {
            return PATTERN_IMAGE;
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public List<String> getImgList() {
            return Collections.emptyList();
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getTitle() {
            return "Ad " + (index + 1);
        }

        @Override
        public String getDesc() {
            return "Ad " + posId;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        /**
         * logoParams is ignored here, whereas the SDK uses it to place its ad logo inside the
         * container.
         */
        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                                 List<View> clickableViews) {
            if (container.getChildCount() == 0) {
                container.addView(StandInAd.placeholder(context));
            }
            if (clickableViews != null) {
                for (View v : clickableViews) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (eventListener != null) {
                                eventListener.onADClicked();
                            }
                        }
                    });
                }
            }
            // Exposure is reported here as soon as the ad is bound; the SDK reports onADExposed
            // only once the bound ad is actually shown on screen.
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        }

        /**
         * Empty here; the SDK plays a video ad's media in the given MediaView.
         */
        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        }
    }
}

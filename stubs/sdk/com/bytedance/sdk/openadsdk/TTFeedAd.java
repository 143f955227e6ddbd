// Stand-in for com.bytedance.sdk.openadsdk.TTFeedAd of the Pangle (TouTiao) ads SDK: a placeholder feed ad without images.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    /** getImageMode of a large-image ad; 5 would be a video. */
    public static final int IMAGE_MODE_LARGE_IMG = 3;

    private final Context context;
    private final String codeId;
    private final int index;

    TTFeedAd(Context context, String codeId, int index) {
        this.context = context;
        this.codeId = codeId;
        this.index = index;
    }

    @Override
    public String getTitle() {
        return "Ad " + (index + 1);
    }

    @Override
    public String getDescription() {
        return "Ad " + codeId;
    }

    @Override
    public TTImage getIcon() {
        // The icon and the image list carry a null URL, where a real feed ad's images have
        // loadable URLs.
        return new TTImage(null);
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(null));
    }

    @Override
    public int getImageMode() {
        return IMAGE_MODE_LARGE_IMG;
    }

    @Override
    public int getInteractionType() {
        return TTSplashAd.INTERACTION_TYPE_BROWSER;
    }

    /** The ad's own view: the placeholder. */
    public View getAdView() {
        return StandInAd.placeholder(context);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAdClicked(view, TTFeedAd.this);
                        }
                    }
                });
            }
        }
        // container and creativeViews are ignored, so onAdCreativeClick never fires, and onAdShow
        // fires at once rather than when the view is on screen.
        if (listener != null) {
            listener.onAdShow(this);
        }
    }
}

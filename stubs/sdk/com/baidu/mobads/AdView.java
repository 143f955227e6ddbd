// Stand-in for com.baidu.mobads.AdView of the Baidu Mobads SDK: a banner that shows a placeholder once attached.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    /** The app id set by setAppSid; every Baidu stand-in serves ads only once it is set. */
    static String appSid;

    private final String placeId;
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the SDK's network fetch: once attached, the main thread fails via check or shows
     * the placeholder, then calls onAdReady and onAdShow with an empty JSONObject.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                String error = StandInAd.check(placeId);
                if (error != null) {
                    listener.onAdFailed(error);
                    return;
                }
                View ad = StandInAd.placeholder(getContext());
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(new JSONObject());
                    }
                });
                removeAllViews();
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdReady(AdView.this);
                listener.onAdShow(new JSONObject());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}

/*
 * Loads a banner placement into a caller-supplied container. loadAd builds a BannerAdView with
 * this object and PLACEMENT_ID, puts it in the container and requests an ad; refresh asks the same
 * view for another ad. eventListener gives the base class whatever setAdListener last stored.
 */
package app.reader.ad.banner;

import ad.listener.AdBundleForwarder;
import ad.listener.AdEventListener;
import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.bundle.api.BannerAdView;

/**
 * The banner of the hot-start splash screen, loaded through the mediation into a container.
 */
public class BannerAdLoader extends AdBundleForwarder {
    /**
     * Passed to every BannerAdView this class creates.
     */
    public static final String PLACEMENT_ID = "YOUR_SPLASH_BANNER_AD_SLOT_ID";

    public AdEventListener adListener;
    public BannerAdView bannerAdView;

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    public void loadAd(Activity activity, ViewGroup container) {
        bannerAdView = new BannerAdView(activity, this, PLACEMENT_ID);
        // Clearing first leaves the new banner as the container's only child, even when loadAd is
        // called again on the same container.
        container.removeAllViews();
        container.addView(bannerAdView);
        // The ad is requested only after the view is in the container.
        bannerAdView.loadAd();
    }

    /**
     * Reuses the existing view instead of building a new one; before any loadAd it does nothing.
     */
    public void refresh() {
        if (bannerAdView != null) {
            bannerAdView.loadAd();
        }
    }

    @Override
    protected AdEventListener eventListener() {
        return adListener;
    }
}

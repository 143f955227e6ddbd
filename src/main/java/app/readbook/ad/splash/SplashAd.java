/*
 * Shows the launch splash placement. show builds a SplashAdView on the given activity and
 * container and passes this object and PLACEMENT_ID. The view is kept so destroy can release it,
 * and eventListener gives the base class whatever setAdListener last stored.
 */
package app.readbook.ad.splash;

import ad.listener.AdBundleForwarder;
import ad.listener.AdEventListener;
import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.bundle.api.SplashAdView;

/**
 * The launch screen's splash ad, shown through the mediation in a container.
 */
public class SplashAd extends AdBundleForwarder {
    /**
     * Passed to every SplashAdView this class creates.
     */
    public static final String PLACEMENT_ID = "YOUR_SPLASH_AD_SLOT_ID";

    public AdEventListener adListener;
    public SplashAdView splashAdView;

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    /**
     * Each call replaces the field, so destroy only reaches the newest view.
     */
    public void show(Activity activity, ViewGroup container) {
        splashAdView = new SplashAdView(activity, container, this, PLACEMENT_ID);
    }

    /**
     * Does nothing if show was never called.
     */
    public void destroy() {
        if (splashAdView != null) {
            splashAdView.destroy();
        }
    }

    @Override
    protected AdEventListener eventListener() {
        return adListener;
    }
}

package app.readbook.ad.splash;

import ad.listener.AdEventListener;
import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.bundle.api.SplashAdView;
import com.ralnevio.bundle.listener.AdBundleListener;

/**
 * The launch screen's splash ad, shown through the mediation in a container.
 */
public class SplashAd implements AdBundleListener {
    public static final String PLACEMENT_ID = "YOUR_SPLASH_AD_SLOT_ID";

    public AdEventListener adListener;
    public SplashAdView splashAdView;

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        splashAdView = new SplashAdView(activity, container, this, PLACEMENT_ID);
    }

    public void destroy() {
        if (splashAdView != null) {
            splashAdView.destroy();
        }
    }

    @Override
    public void onFailedToReceiveAd(int errcode, String errmsg) {
        if (adListener != null) {
            adListener.onFailedToReceiveAd(errcode, errmsg);
        }
    }

    @Override
    public void onReceiveAd() {
        if (adListener != null) {
            adListener.onReceiveAd();
        }
    }

    @Override
    public void onClickAd() {
        if (adListener != null) {
            adListener.onClickAd();
        }
    }

    @Override
    public void onPresentScreen() {
        if (adListener != null) {
            adListener.onPresentScreen();
        }
    }

    @Override
    public void onDismissScreen() {
        if (adListener != null) {
            adListener.onDismissScreen();
        }
    }

    @Override
    public void getSource(String adSource) {
    }
}

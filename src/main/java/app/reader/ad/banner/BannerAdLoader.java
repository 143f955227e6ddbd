package app.reader.ad.banner;

import ad.listener.AdEventListener;
import android.app.Activity;
import android.view.ViewGroup;

import com.ralnevio.bundle.api.BannerAdView;
import com.ralnevio.bundle.listener.AdBundleListener;

/**
 * The banner of the hot-start splash screen, loaded through the mediation into a container.
 */
public class BannerAdLoader implements AdBundleListener {
    public static final String PLACEMENT_ID = "YOUR_SPLASH_BANNER_AD_SLOT_ID";

    public AdEventListener adListener;
    public BannerAdView bannerAdView;

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    public void loadAd(Activity activity, ViewGroup container) {
        bannerAdView = new BannerAdView(activity, this, PLACEMENT_ID);
        container.removeAllViews();
        container.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    public void refresh() {
        if (bannerAdView != null) {
            bannerAdView.loadAd();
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

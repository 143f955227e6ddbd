package ad.banner;

import ad.listener.AdEventListener;

import com.ralnevio.bundle.listener.AdBundleListener;
import com.ralnevio.bundle.util.BundleLog;

/**
 * Passes the mediation's banner events on to the listener the banner manager holds.
 */
public class AdEventHandler implements AdBundleListener {
    public final BannerAdManager2 manager;

    public AdEventHandler(BannerAdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onFailedToReceiveAd(int errcode, String errmsg) {
        AdEventListener listener = manager.getAdListener();
        if (listener != null) {
            listener.onFailedToReceiveAd(errcode, errmsg);
        }
    }

    @Override
    public void onReceiveAd() {
        AdEventListener listener = manager.getAdListener();
        if (listener != null) {
            listener.onReceiveAd();
        }
    }

    @Override
    public void onClickAd() {
        AdEventListener listener = manager.getAdListener();
        if (listener != null) {
            listener.onClickAd();
        }
    }

    @Override
    public void onPresentScreen() {
        AdEventListener listener = manager.getAdListener();
        if (listener != null) {
            listener.onPresentScreen();
        }
    }

    @Override
    public void onDismissScreen() {
        AdEventListener listener = manager.getAdListener();
        if (listener != null) {
            listener.onDismissScreen();
        }
    }

    @Override
    public void getSource(String adSource) {
        BundleLog.printLog("banner from " + adSource);
    }
}

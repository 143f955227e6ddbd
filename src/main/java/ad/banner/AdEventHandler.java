/*
 * Bridges the mediation's banner callbacks to the listener the manager holds at that moment,
 * looking it up again on every event, and logs each banner's reported source instead of dropping
 * it.
 */
package ad.banner;

import ad.listener.AdBundleForwarder;
import ad.listener.AdEventListener;

import com.ralnevio.bundle.util.BundleLog;

/**
 * Passes the mediation's banner events on to the listener the banner manager holds.
 */
public class AdEventHandler extends AdBundleForwarder {
    public final BannerAdManager2 manager;

    public AdEventHandler(BannerAdManager2 manager) {
        this.manager = manager;
    }

    @Override
    protected AdEventListener eventListener() {
        return manager.getAdListener();
    }

    @Override
    public void getSource(String adSource) {
        BundleLog.printLog("banner from " + adSource);
    }
}

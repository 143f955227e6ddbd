/*
 * Template for forwarding mediation ad events: a subclass only says where the listener lives. Each
 * callback asks for it afresh and drops the event when none is set.
 */
package ad.listener;

import com.ralnevio.bundle.listener.AdBundleListener;

/**
 * Hands the mediation's ad events on to the app's listener, when one is set.
 */
public abstract class AdBundleForwarder implements AdBundleListener {

    /** The listener the events go to, or null. */
    protected abstract AdEventListener eventListener();

    @Override
    public void onFailedToReceiveAd(int errcode, String errmsg) {
        // Read per event rather than cached, so a listener set or cleared after loading began
        // applies from the next event on.
        AdEventListener listener = eventListener();
        if (listener != null) {
            listener.onFailedToReceiveAd(errcode, errmsg);
        }
    }

    @Override
    public void onReceiveAd() {
        AdEventListener listener = eventListener();
        if (listener != null) {
            listener.onReceiveAd();
        }
    }

    @Override
    public void onClickAd() {
        AdEventListener listener = eventListener();
        if (listener != null) {
            listener.onClickAd();
        }
    }

    @Override
    public void onPresentScreen() {
        AdEventListener listener = eventListener();
        if (listener != null) {
            listener.onPresentScreen();
        }
    }

    @Override
    public void onDismissScreen() {
        AdEventListener listener = eventListener();
        if (listener != null) {
            listener.onDismissScreen();
        }
    }

    /**
     * Source reports are ignored by default; a subclass overrides this to use them.
     */
    @Override
    public void getSource(String adSource) {
    }
}

/*
 * Five lifecycle callbacks without return values, which AdBundleForwarder invokes whenever a
 * listener is present.
 */
package ad.listener;

/**
 * Callbacks of a banner or splash ad.
 */
public interface AdEventListener {
    void onReceiveAd();

    void onFailedToReceiveAd(int errorCode, String msg);

    void onPresentScreen();

    void onClickAd();

    void onDismissScreen();
}
